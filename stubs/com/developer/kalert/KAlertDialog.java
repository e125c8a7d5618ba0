// Stand-in for KAlertDialog (com.developer.kalert), which no registry here serves: a plain dialog
// with a title and a content text; the progress type shows a progress bar in the bar colour.
package com.developer.kalert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KAlertDialog extends Dialog {
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 5;

    private final TextView title;
    private final TextView content;
    private final ProgressHelper progressHelper;

    public KAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        ProgressBar bar = new ProgressBar(context);
        // Only the progress type changes what is shown here, so a success type gets no icon in
        // this stub, unlike KAlertDialog, which shows a check mark for it.
        bar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        title = new TextView(context);
        title.setTextSize(20);
        content = new TextView(context);
        layout.addView(bar);
        layout.addView(title);
        layout.addView(content);
        setContentView(layout);
        progressHelper = new ProgressHelper(bar);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }
}
