// Stand-in for the XY user centre SDK (sign-in and billing): the notice that the player's play
// time is over, with an OK button that closes it.
package com.xuyang.sdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeUserLogoutDialog extends Dialog {

    public NoticeUserLogoutDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView message = new TextView(activity);
        message.setText("您今天的游戏时间已用完，请注意休息。");
        layout.addView(message);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
