/*
 * Lets the user tick report reasons for a word item, optionally write free text, and send both as
 * one comma-separated answer_type parameter in an HTTP request. onCreate finds the views and wires
 * the text input. onAttachedToWindow builds the adapter from item, binds the buttons and applies
 * the theme, so setItem must run before the dialog is attached. Submit checks the text length
 * first. It then reads the adapter's rows, starts the request and dismisses without waiting, and a
 * toast reports the outcome later.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;
import lib.wordbit.report.ErrorReportAdapter;

import org.json.JSONObject;

public class ErrorReportDialog extends BaseDialog {

    public LinearLayout titleLayout;
    public RecyclerView contentList;
    public Button cancelButton;
    public Button submitButton;
    public LinearLayout userInputArea;
    public EditText userInputText;
    public CheckedTextView userInputCheck;

    /**
     * Read by setupAdapter and submitReport; set through setItem before the dialog is shown.
     */
    public Item3 item;
    public ErrorReportAdapter adapter;

    public final void applyStyle() {

        titleLayout.setBackgroundColor(ThemeHelper.getTitleBgColor());
        ThemeHelper.applyDialogButtonStyle(cancelButton);
        ThemeHelper.applyDialogButtonStyle(submitButton);
        ThemeHelper.styleItemBackground(userInputArea, userInputCheck);
    }

    public final void setupAdapter() {

        // contentList is declared as a RecyclerView, so this test is false only when it is null,
        // and then the earlier adapter is kept.
        if ( this.contentList instanceof RecyclerView ) {
            adapter = new ErrorReportAdapter(getContext(), this.item);
        }
        this.contentList.setAdapter(adapter);
    }

    public final void reloadData() {

        setupAdapter();
        // The adapter is attached first and then loads its rows, which submitReport later reads
        // back through getData.
        adapter.refreshData();
    }

    public void submitReport()
    {

        Context context = getContext();
        String answerTypes = null;
        // 체크된 신고 항목들을 쿼리 스트링으로 만든다
        List<Object> allObjects = adapter.getData();
        for ( int idx=0; idx<allObjects.size(); idx++ ) {

            // Each row is a map with a "title" text and a "checked" flag.
            HashMap<String, String> object = (HashMap<String, String>) allObjects.get(idx);

            String title = object.get("title");
            Object checked = object.get("checked");
            boolean isChecked = ( checked == "1" );
            if ( isChecked == true ) {

                String answerType = null;

                // The code is found by matching the row title against the localized strings
                // error_report1 to error_report12, giving "1" to "12" in that order.
                if ( title.contentEquals(context.getString(R.string.error_report1)) ) { answerType = "1"; }
                else if ( title.contentEquals(context.getString(R.string.error_report2)) ) { answerType = "2"; }
                else if ( title.contentEquals(context.getString(R.string.error_report3)) ) { answerType = "3"; }
                else if ( title.contentEquals(context.getString(R.string.error_report4)) ) { answerType = "4"; }
                else if ( title.contentEquals(context.getString(R.string.error_report5)) ) { answerType = "5"; }
                else if ( title.contentEquals(context.getString(R.string.error_report6)) ) { answerType = "6"; }
                else if ( title.contentEquals(context.getString(R.string.error_report7)) ) { answerType = "7"; }
                else if ( title.contentEquals(context.getString(R.string.error_report8)) ) { answerType = "8"; }
                else if ( title.contentEquals(context.getString(R.string.error_report9)) ) { answerType = "9"; }
                else if ( title.contentEquals(context.getString(R.string.error_report10)) ) { answerType = "10"; }
                else if ( title.contentEquals(context.getString(R.string.error_report11)) ) { answerType = "11"; }
                else if ( title.contentEquals(context.getString(R.string.error_report12)) ) { answerType = "12"; }
                else { answerType = null; }

                // The first code starts the list and later ones are joined with commas. For
                // example, ticking the second and fifth reasons gives "2,5".
                if ( answerTypes == null ) {
                    answerTypes = answerType;
                }
                else {
                    answerTypes = answerTypes + "," + answerType;
                }
            }
        }



        // 사용자 입력이 있는경우
        if (userInputCheck.isChecked() == true && TextUtils.isEmpty(userInputText.getText().toString()) == false) {

            // Free text is wrapped as 99{-{text}-} and URL-encoded before it is appended. For
            // example, "typo" becomes "99%7B-%7Btypo%7D-%7D", and with codes 2 and 5 the value is
            // "2,5,99%7B-%7Btypo%7D-%7D".
            String userInputData = "99{-{" + userInputText.getText().toString() + "}-}";

            try {
                userInputData = URLEncoder.encode(userInputData, "UTF-8");

                if ( answerTypes == null ) {
                    answerTypes = userInputData;
                }
                else {
                    answerTypes = answerTypes + "," + userInputData;
                }
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the text is dropped and only the codes are sent; UTF-8 is
                // a charset every Java platform must support.
                e.printStackTrace();
            }
        }


        // No request is made when no reason is ticked and there is no usable text.
        if ( answerTypes != null )
        {

            String appVersion = ActivityStack.INSTANCE.getVersionName();
            String appName = context.getResources().getString(R.string.app_name);
            String packageName = context.getPackageName();

            // The system property wordbit.reportUrl points the report at another server (a local one
            // in tests and runs); the named address is the default.
            HttpRequest.Builder request = Http.create(System.getProperty("wordbit.reportUrl", "https://api.wordapp.example/wordbit/insert_anwer_wrong.php"));
            request.addParam("app_name", appName);
            request.addParam("item_id", String.valueOf(item.getId()));
            // Tells the server which display order was active, from the app setting.
            request.addParam("order", AppSettings.INSTANCE.isDisplayOrderAlphabet() ? "ABC" : "PLANNED");
            request.addParam("category_id", String.valueOf(item.getCategoryId()));
            request.addParam("category_name", item.getCategory().getName());
            request.addParam("answer_type", answerTypes);
            request.addParam("package_name", packageName);
            request.addParam("version", appVersion);
            request.addParam("api_level", "2");

            request.setPriority(Priority.MEDIUM);

            // Sending is asynchronous; both callbacks only show a toast, since the dialog has
            // usually been dismissed by then.
            request.build().send(
                new ResponseListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        ToastUtil.INSTANCE.show(R.string.send_report_ok, Toast.LENGTH_SHORT);
                    }


                    @Override
                    public void onError(ResponseError error)
                    {
                        ToastUtil.INSTANCE.show(R.string.send_report_error, Toast.LENGTH_SHORT);
                    }
                });
        }
    }

    public void setItem (Item3 item) {
        this.item = item;
    }

    public final void bindButtons() {
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ErrorReportDialog.this.dismiss();
            }
        });

        this.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Only lengths 2 to 999 pass. For example, "a" and a 1000-character text fail
                // while "ok" passes, and the test matters only when the free-text box is ticked.
                boolean isUserInputStringProperLength = ( (ErrorReportDialog.this.userInputText.getText().toString().length() >= 2) &&
                                                (ErrorReportDialog.this.userInputText.getText().toString().length() < 1000) );

                if ( ErrorReportDialog.this.userInputCheck.isChecked() == true &&
                        isUserInputStringProperLength == false ) {
                    ErrorReportDialog.this.showLengthLimitWarning();
                }
                else {

                    ErrorReportDialog.this.submitReport();
                    // Dismissal does not wait for the response.
                    ErrorReportDialog.this.dismiss();
                }
            }
        });
    }


    public final void showLengthLimitWarning() {

        ToastUtil.INSTANCE.show(R.string.error_report_write_length_limit, Toast.LENGTH_SHORT);
    }

    public final void bindViews() {

        userInputArea = (LinearLayout)findViewById(R.id.layout_user_text_input_area);

        userInputText = (EditText)findViewById(R.id.inputtext_user_text);

        userInputCheck = (CheckedTextView)findViewById(R.id.checktextUserInputReport);
        // The handler flips the check state itself and shows the text field only while the box is
        // checked.
        userInputCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ErrorReportDialog.this.userInputCheck.setChecked(
                        !ErrorReportDialog.this.userInputCheck.isChecked());

                ErrorReportDialog.this.userInputText.setVisibility(
                        ((ErrorReportDialog.this.userInputCheck.isChecked() == true) ? View.VISIBLE : View.GONE));
            }
        });

        // The filter keeps the text at 1000 characters or fewer, so the warning below fires
        // exactly when the cap is reached.
        userInputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000)});
        userInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {  }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {   }

            @Override
            public void afterTextChanged(Editable editable) {

                if ( editable.toString().length() >= 1000 ) {
                    ErrorReportDialog.this.showLengthLimitWarning();
                }
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // reloadData builds the adapter from item, so item must already be set here.
        this.reloadData();
        this.bindButtons();
        this.applyStyle();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_report);

        this.titleLayout = (LinearLayout)this.findViewById(R.id.layout_title);
        this.contentList = (RecyclerView)this.findViewById(R.id.list_content);
        this.cancelButton = (Button)this.findViewById(R.id.button_cancel);
        this.submitButton = (Button)this.findViewById(R.id.button_ok);

        // Input wiring happens once here, while buttons and styling wait for attachment.
        this.bindViews();
    }
}
