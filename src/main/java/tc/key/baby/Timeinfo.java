/*
 * Shows a screen with minute and second spinners under a title image. Pressing back reopens the
 * main activity with the chosen spinner texts and the index this screen was started with, then
 * closes this screen.
 */
package tc.key.baby;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

public class Timeinfo extends Activity implements View.OnClickListener,MediaPlayer.OnCompletionListener{
	private Spinner _timemin = null;
	private Spinner _timesec = null;
	private ImageView _title = null;
	private int index = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.time);
		//タイトル画像の設定
		_title= (ImageView) findViewById(R.id.Title);
		_title.setImageResource(R.drawable.titlelogo);

		//スピナーの取得
		_timemin = (Spinner) findViewById(R.id.TimeHour);
		_timesec = (Spinner) findViewById(R.id.TimeMin);	

		//戻るボタンの設定
		Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	@Override
	public void onClick(View v) {

		// The index is re-read from the launching intent on each click, falling back to 0 when
		// there are no extras, so it can be passed back unchanged.
		Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            index = extras.getInt("i", 0);
        }
		
		//戻るボタンでメイン画面へ
		Intent intent = new Intent();
		// The target class name is this class's package name plus ".baby".
		intent.setClassName(getPackageName(),getClass().getPackage().getName() + ".baby");
		// Minutes and seconds go back under the keys "hour" and "min", as the spinners' display strings.
		intent.putExtra("hour",_timemin.getSelectedItem().toString());
		intent.putExtra("min",_timesec.getSelectedItem().toString());
		intent.putExtra("i", index);
		startActivity(intent);
		
		finish();
	}
}
