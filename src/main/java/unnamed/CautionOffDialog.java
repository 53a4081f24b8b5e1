/*
 * Shows a one-button notice dialog whose texts come from two string resources resolved in the
 * constructor. onCreate looks up the views and onAttachedToWindow fills, wires and styles them, so
 * the views exist only after onCreate. The first string fills the description view and the second
 * becomes the OK button label. Pressing OK runs the optional confirm listener and then dismisses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import lib.wordbit.R;

public class CautionOffDialog extends BaseDialog {

    public CautionOffDialog(Context context, @StringRes int titleResId, @StringRes int msgResId, boolean dimBgClickOff, DialogHelper.ConfirmListener confirmListener) {
        super(context);

        this.titleText = getContext().getText(titleResId).toString();
        this.messageText = getContext().getText(msgResId).toString();
        // When true, only the back key is ignored; onCreate still lets an outside touch cancel the
        // dialog.
        this.dismissBlocked = dimBgClickOff;
        this.confirmListener = confirmListener;
    }

    /**
     * This initializer runs right after super(), before the constructor body, so the constructor's
     * value replaces it.
     */
    public Boolean dismissBlocked = false;
    public ImageView helpImage;
    public TextView descriptionText;
    public Button okButton;
    public String titleText;
    public String messageText;

    public DialogHelper.ConfirmListener confirmListener;

    public final void applyButtonStyle() {
        ThemeHelper.applyDialogButtonStyle(this.okButton);
    }

    public final void bindOkClick() {
        this.okButton.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, OK only dismisses.
                if (CautionOffDialog.this.confirmListener != null) {
                    CautionOffDialog.this.confirmListener.onConfirm();
                }
                CautionOffDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.helpImage.setVisibility(View.VISIBLE);
        this.descriptionText.setText(this.titleText);
        this.okButton.setText(this.messageText);
        this.bindOkClick();
        this.applyButtonStyle();
    }

    @Override
    public void onBackPressed() {
        if (!this.dismissBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_caution_off_notification);
        setCanceledOnTouchOutside(true);
        // These lookups need the layout set just above; before onCreate the view fields are null.
        this.helpImage = this.findViewById(R.id.img_help_draw_overlay);
        this.descriptionText = this.findViewById(R.id.text_des);
        this.okButton = this.findViewById(R.id.button_ok);
    }
}
