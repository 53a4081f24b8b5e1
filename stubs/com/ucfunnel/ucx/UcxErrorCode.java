/* Stand-in for the ucfunnel SDK's error codes (not served here). */
package com.ucfunnel.ucx;

public enum UcxErrorCode {
    NO_FILL
}
