/*
 * Drives a send-code button through a countdown: each tick shows the remaining seconds and keeps
 * the button unclickable. When it finishes, the resend text from resources is restored and the
 * button is made clickable again.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;

public class SendCodeCountDown extends CountDownTimer{

	private TextView codeButton;
	private long countDownInterval2;
	private long millisInFuture2;
	private Context context;
	
	public SendCodeCountDown(Context context, long millisInFuture,
			long countDownInterval, TextView codeButton) {
		super(millisInFuture, countDownInterval);
		this.codeButton = codeButton;
		countDownInterval2 = countDownInterval;
		millisInFuture2 = millisInFuture;
		this.context = context;
	}

	@Override
	public void onFinish() {
		codeButton.setText(context.getString(R.string.send_message_again));
		codeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, truncated: 4,999 ms left shows (4S).
		codeButton.setText("(" + millisUntilFinished / 1000 + "S)");
		codeButton.setClickable(false);
	}

}
