/*
 * Plays one looping sound chosen from a fixed list, shows the elapsed seconds as mm:ss, and can
 * stop on its own after a limit in seconds; the last list entry can instead play a clip recorded
 * from the microphone to external storage. onCreate reads the list position and the limit from the
 * launching intent's extras, creates the player, and shows the recording controls only for that
 * last entry. onClick handles every button: play, stop, next, previous, settings screen, record,
 * delete and share. Playback and recording each run a one-second java.util.Timer whose task posts
 * to a Handler, so timerwork or timerrecwork runs on the UI thread, and both count in the shared
 * tickcount. The length of the last recording is kept in the "pref" SharedPreferences under
 * RECTIME.
 */
package tc.key.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class baby extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

	private MediaPlayer _mp = null;
	private Button _btn = null;
	private Button _reset = null;
	private Button _after = null;
	private Button _before = null;
	private ImageView _index = null;
	private Button _timeinfo = null;
	private ImageView _bakindex =null;
	private ImageView _title =null;
	private Button _rec =null;
	private Button _del =null;
	private Button _twitter=null;
	private Button _facebook=null;
	/**
	 * Holds the id from the most recent getIdentifier call. Every lookup sequence ends with the
	 * "raw" lookup, so play() can reuse this value as the bundled sound when the recorded file
	 * cannot be read.
	 */
	private static int ResourceID;
	/**
	 * Static, so the value outlives the activity within the same process. When onCreate gets no
	 * extras, it shows the entry left from earlier, or entry 0 the first time.
	 */
	private static int index;//音index
	/**
	 * Seconds counter shared by the playback timer and the recording timer. It starts at zero and
	 * goes back to zero when a recording ends; onCreate only shows the saved RECTIME in the
	 * recording display.
	 */
	private int tickcount = 0;
	TextView mDisplayText;
	Timer timer = null;
	/**
	 * Each name is both a drawable and a raw resource name. The last entry must stay "custom",
	 * because that entry plays the recorded file. Every lookup wraps index by the list's length.
	 */
	String[] ResourceName = new String[]{"drier","water","cleaner","noodle","plastic_bag","tv","custom"};//音の名前
	/**
	 * Used both as the recorder's output file and as the data source when the custom entry plays.
	 * Delete also removes this file.
	 */
	String filePath=Environment.getExternalStorageDirectory()+"/custom.3gp";
	Bundle extras;
	/**
	 * Playback limit in seconds, taken from the extras. 0 means no limit, because timerwork checks
	 * it only when it is nonzero.
	 */
	private int loop=0;
	ProgressBar _recprogress;
	TextView _rectime;
	/**
	 * Recording limit in seconds. 300 is five minutes, which matches the fixed "/05:00" label and
	 * the progress scale in timerrecwork.
	 */
	private int rec =300;//制限時間
	MediaRecorder recorder;
	private Activity ac = this;
	/**
	 * Records whether the sound was playing before next or previous released the player, so the
	 * new sound starts only in that case.
	 */
	private boolean isplay =false;
	boolean NetConnect = false;
	/**
	 * True from recorder.start until the recording stops. While it is set, next and previous do
	 * nothing and onPause stops the recorder.
	 */
	private boolean isrec =false;
	private boolean recfile =false;
	private int errorno=0;
	Intent intent=getIntent();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);   
        //特定のデータ
        extras = getIntent().getExtras();
               
        //タイトル表示
        _title=(ImageView) findViewById(R.id.Title);
        _title.setImageResource(R.drawable.titlelogo);
        //Index背景表
        _bakindex=(ImageView) findViewById(R.id.backIndex);
        _bakindex.setImageResource(R.drawable.frame);
        //Index表示
        _index=(ImageView) findViewById(R.id.Index);
        _index.setImageResource(R.drawable.drier);
        //再生・停止
        _btn=(Button) findViewById(R.id.btn);
        _btn.setOnClickListener(this);
        _reset=(Button) findViewById(R.id.stop);
        _reset.setOnClickListener(this);
        //タイマー部
        mDisplayText = (TextView) findViewById(R.id.TextView01);
        mDisplayText.setText("00:00");
        //再生音進
        _after=(Button) findViewById(R.id.After);
        _after.setOnClickListener(this);
        //再生音戻
        _before=(Button) findViewById(R.id.Before);
        _before.setOnClickListener(this);
        //タイムループ表示
        TextView looptime =(TextView) findViewById(R.id.Looptime);
        //予約画面
        _timeinfo=(Button) findViewById(R.id.timeinfo);
        _timeinfo.setOnClickListener(this);
        //録音
        _rec=(Button) findViewById(R.id.rec);
        _rec.setOnClickListener(this);
        //削除
        _del=(Button) findViewById(R.id.del);
        _del.setOnClickListener(this);
        //録音表示
        _recprogress=(ProgressBar) findViewById(R.id.recprogress);
        _recprogress.setProgress(0);
        //時間表示
        _rectime=(TextView) findViewById(R.id.TextView04);
        _rectime.setText("00:00"+"/05:00");
        //twitter
        _twitter=(Button) findViewById(R.id.twitter);
        _twitter.setOnClickListener(this);
        //facebook
        _facebook=(Button) findViewById(R.id.facebook);
        _facebook.setOnClickListener(this);
        //facebookは保留にする
        _facebook.setVisibility(View.GONE);
        _facebook.setEnabled(false);
        //設定画面から呼ばれた場合
        if (extras != null) {
        	//タイマー情報を取得
        	if(extras.getString("hour") !=null&&extras.getString("min")!=null){
		        //タイマー情報をセット
        		String loops=extras.getString("hour")+":"+ extras.getString("min");
		        looptime.setText(loops);
		        //再生ループ時間（分・秒）
		        String smin =extras.getString("hour").trim();
		        String ssec = extras.getString("min").trim();
		        // parseInt throws NumberFormatException on text that is not a number even after
		        // trimming. For example, "2" and "30" give loop = 2*60+30 = 150 seconds.
		        int imin = Integer.parseInt(smin);
		        int isec = Integer.parseInt(ssec);
		        //（分＊60＋秒＝秒）
		        loop=imin*60+isec;
        	}
	        //indexを取得
	        index =extras.getInt("i", 0);
	        //indexから画像を設定
	        ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "drawable", getPackageName());
	        // The same wrapped name is looked up once as a drawable and once as a raw sound. For
	        // example, i=8 gives 8%7=1, which is "water" for both the picture and the sound.
	        _index.setImageResource(ResourceID);
	        //indexから音を設定
	        ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "raw", getPackageName());
			// For the custom entry this loads the bundled raw sound of that name. The recorded
			// file is swapped in only when playback starts.
			_mp = MediaPlayer.create(ac, ResourceID);
        }else{
            //indexから画像を設定
            ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "drawable", getPackageName());
            // With no extras, index keeps its static value, so a new instance resumes at the last
            // entry shown.
            _index.setImageResource(ResourceID);
            //indexから音を設定
            ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "raw", getPackageName());
    		_mp = MediaPlayer.create(ac, ResourceID);
        }
        // For the custom entry, record shows when no file exists and delete shows when one does;
        // the progress bar and time label stay visible. Every other entry hides all four.
        if(ResourceName[index%ResourceName.length]=="custom"){
        	File file_obj= new File(filePath);
        	if(file_obj.exists()){
        		//ファイルがある場合
        		recfile=true;
        		_rec.setVisibility(View.GONE);
        		_del.setVisibility(View.VISIBLE);
        	}else{
        		//ファイルがない場合
        		recfile=false;
        		_rec.setVisibility(View.VISIBLE);
        		_del.setVisibility(View.GONE);
        	}
        	_recprogress.setVisibility(View.VISIBLE);
        	_rectime.setVisibility(View.VISIBLE);
        }else{
        	_rec.setVisibility(View.GONE);
        	_del.setVisibility(View.GONE);
        	_recprogress.setVisibility(View.GONE);
        	_rectime.setVisibility(View.GONE);
        }
	    StringBuffer buff = new StringBuffer();
		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
	    // The saved length is loaded into tickcount only to draw the recording display. For
	    // example, RECTIME 75 shows "01:15/05:00" and progress (75/300)*100 = 25.
	    tickcount = pref.getInt("RECTIME", 0);
        DecimalFormat df = new DecimalFormat();
	    df.applyLocalizedPattern( "00" );  
	    buff.append(df.format(tickcount/60) + ":" +df.format(tickcount%60));
	    int reccount=(int)(((float)tickcount / (float)rec)*100);
		_recprogress.setProgress(reccount);
		_rectime.setText(buff.toString()+"/05:00");
		// Set back to zero because both timers count up from tickcount, so a new session must not
		// start from the saved length.
		tickcount=0;
    }
    /**
     * ボタン押した時の処理
     */
    public void onClick(View v) {
    	// Result code for this click: 0 means go on, 1 means no readable recorded file, 2 means
    	// storage not mounted. Playback starts only when it stays 0.
    	errorno=0;
        if(v == _btn){
	    	//音の再生
	    	//再生 ボタンを押した時の挙動
	        if(_mp.isPlaying()!=true){ 
                //opbuttonの表示
	        	_btn.setBackgroundResource(R.drawable.play_on);
	        	_reset.setBackgroundResource(R.drawable.stop_off);	
	        	if(ResourceName[index%ResourceName.length]=="custom"){

	        		// For custom, the bundled player is replaced by one that reads the recorded
	        		// file. A missing file or an IOException sets errorno to 1, and storage that
	        		// is not mounted sets it to 2.
	        		String status = Environment.getExternalStorageState();
	        		if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
	        			File file_obj= new File(filePath);
	        			if(file_obj.exists()){
		        			// The old player is released before a new one is assigned, so no
		        			// native player is left held by an object that is no longer
		        			// referenced.
		        			_mp.release();
		        			filePath=Environment.getExternalStorageDirectory()+"/custom.3gp";
		        			_mp = new MediaPlayer();
		        			try {
		        				_mp.setDataSource(filePath);
		        				_mp.prepare();
		        			} catch (IllegalArgumentException e1) {
		        				e1.printStackTrace();
		        			} catch (IllegalStateException e1) {
		        				// On IllegalStateException the player is rebuilt from the bundled
		        				// raw sound. errorno stays 0, so that bundled sound is what plays.
		        				e1.printStackTrace();
		        				_mp.release();
		                        //indexから画像を設定
		                        ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "drawable", getPackageName());
		                        _index.setImageResource(ResourceID);
		        	            //indexから音を設定
		        	            ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "raw", getPackageName());
		        	    		_mp = MediaPlayer.create(ac, ResourceID);
		        	    		
		        			} catch (IOException e1) {
		        				e1.printStackTrace();
		        				errorno=1;
		        			}
	        		}else{
	        			errorno=1;
	        		}
	        	}else{
	        		errorno=2;
	        	}
	        	}
	    		// Error 1: stops any running timer, pauses, restores the stopped button images,
	    		// clears the count and shows the extmsg message.
	    		if(errorno==1){
	        		if(timer != null) {
		                timer.cancel();
	        		}
            		_mp.pause();
		        	_btn.setBackgroundResource(R.drawable.start);
		        	_reset.setBackgroundResource(R.drawable.stop_on);	
		        	_btn.setEnabled(true);
	                //タイマーのリセット
		    		tickcount=0;
		    		mDisplayText.setText("00:00");
            		AlertDialog.Builder ad = new AlertDialog.Builder(this);
        			ad.setIcon(R.drawable.custom);
            	    ad.setTitle("");
            	    ad.setMessage(getText(R.string.extmsg).toString());
            	    ad.setPositiveButton( "OK" ,
            	        new DialogInterface.OnClickListener() {
            	        public void onClick( DialogInterface dialog, int whichButton ) {
            	        	
            	        }
            	    });
            	    ad.show();
	    		}
	    		// Error 2 takes the same steps as error 1 but shows the sdmsg message about
	    		// storage.
	    		if(errorno==2){
	        		if(timer != null) {
		                timer.cancel();
	        		}
            		_mp.pause();
		        	_btn.setBackgroundResource(R.drawable.start);
		        	_reset.setBackgroundResource(R.drawable.stop_on);	
		        	_btn.setEnabled(true);
	                //タイマーのリセット
		    		tickcount=0;
		    		mDisplayText.setText("00:00");
            		AlertDialog.Builder ad = new AlertDialog.Builder(this);
        			ad.setIcon(R.drawable.custom);
            	    ad.setTitle("");
            	    ad.setMessage(getText(R.string.sdmsg).toString());
            	    ad.setPositiveButton( "OK" ,
            	        new DialogInterface.OnClickListener() {
            	        public void onClick( DialogInterface dialog, int whichButton ) {
            	        	
            	        }
            	    });
            	    ad.show();
	    		}



	        	// The sound loops from the start. Disabling the play button keeps a second timer
	        	// from being stacked on this one; stop or the limit enables it again.
	        	if(errorno==0){
		        	//再生
		            _mp.setOnCompletionListener(this);
		            _mp.setVolume(1f, 1f);
		            _mp.setLooping(true);
		            _mp.seekTo(0);
		            _mp.start();		        
		    		_btn.setEnabled(false);

			        mDisplayText = (TextView) findViewById(R.id.TextView01);

			        //タイマーの定期実行
			        timer = new Timer( true );   
			        final Handler handler = new Handler(); 

			        timer.schedule( new TimerTask() {
			            public void run() {
			                // handlerを通じてUI Threadへ処理をキューイング
			                handler.post( new Runnable() {
			                    public void run() {
			                        // ここに定期的に実行したい処理を記述
			                        timerwork();
			                    }
			                });
			            }
			        }, 1000, 1000);
	        	}
	        }
    	}else if (v == _reset){
	        // When sound is playing, the first press cancels the timer and pauses but keeps
	        // tickcount, so play resumes counting from it. A press while not playing zeroes the
	        // count and the display.
	        if(_mp.isPlaying()!=true){ 
	    		tickcount=0;
	    		mDisplayText.setText("00:00");
        		if(timer != null) {
	                timer.cancel();
        		}
	        }else{
        		timer.cancel();
        		_mp.pause();
	        	_btn.setBackgroundResource(R.drawable.start);
	        	_reset.setBackgroundResource(R.drawable.stop_on);	
	        	_btn.setEnabled(true);
	        }


    	}else if (v == _after){
    		// isplay has to be read before the release below, because a released player cannot be
    		// asked whether it is playing.
    		if(isrec==false){
        		isplay=_mp.isPlaying();
        		// The player is paused only when a timer exists, since a timer exists only after
        		// playback or recording has started at least once.
        		if(timer != null) {
    	            timer.cancel();
    	            _mp.pause();
        		}
	    		_mp.release();
	    		_index.clearFocus();
				_btn.setBackgroundResource(R.drawable.start);

	    		// index is never wrapped here; the lookups wrap it into the list.
	    		index++;
		        //nextindexから画像を設定
		        ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "drawable", getPackageName());
		        _index.setImageResource(ResourceID);

	            //indexから音を設定
	            ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "raw", getPackageName());
	    		_mp = MediaPlayer.create(ac, ResourceID); 
	    		// play() builds a new timer, and tickcount is not reset, so the elapsed count
	    		// carries over to the next sound.
	    		if(isplay==true){
	    			play();
	    		}	    		
	        	
    		}

    	}else if (v == _before){
    		if(isrec==false){
        		isplay=_mp.isPlaying();
        		if(timer != null) {
    	            timer.cancel();
    	            _mp.pause();
        		}
	        	_mp.release();
	            _index.clearFocus();
				_btn.setBackgroundResource(R.drawable.start);

	            // Going back from the first entry wraps to the last one.
	            if(index > 0){
	            	index--;
	            }else{
	            	// 先頭から戻る場合は最後の音へ
	            	index=ResourceName.length - 1;
	            }
		        //nextindexから画像を設定
		        ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "drawable", getPackageName());
		        _index.setImageResource(ResourceID);

	            //indexから音を設定
	            ResourceID = getResources().getIdentifier(ResourceName[index%ResourceName.length], "raw", getPackageName());
	    		_mp = MediaPlayer.create(ac, ResourceID);
	    		// Like next, this restarts playback only if the previous sound was playing. The
	    		// count keeps running across the switch.
	    		if(isplay==true){
	    			play();
	    		}
	    		
	        	
    		}
        	
        	
    	}else if (v == _timeinfo){
    		// Stops playback and opens the Timeinfo activity, whose class name is built from this
    		// class's package. index goes along as "i", the same key onCreate reads back, and this
    		// screen finishes.
    		if(timer != null) {
	            timer.cancel();
	            _mp.pause();
    		}
    		Intent intent =new Intent();
    		//timeinfoインテントを作成
    		intent.setClassName(getPackageName(),getClass().getPackage().getName()+".Timeinfo");
    		intent.putExtra("i",index);
    		startActivity(intent);
			finish();
    	}else if (v == _rec){
    		// The record button toggles. While recording, it stops and releases the recorder,
    		// restores the controls hidden during recording, and saves the seconds recorded as
    		// RECTIME before zeroing the count.
    		if(isrec==true){
        		timer.cancel();
        		recorder.stop();
        		recorder.reset();
        		recorder.release();
        		isrec=false;
    			_rec.setBackgroundResource(R.drawable.rec1);
        		recfile=true;
        		_rec.setVisibility(View.GONE);
        		_del.setVisibility(View.VISIBLE);
        		_recprogress.setVisibility(View.VISIBLE);
        		_rectime.setVisibility(View.VISIBLE);
        		_btn.setVisibility(View.VISIBLE);
        		_reset.setVisibility(View.VISIBLE);
        		_timeinfo.setVisibility(View.VISIBLE);
        		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
        		SharedPreferences.Editor prefedit = pref.edit();
        		prefedit.putInt("RECTIME",tickcount);
        		prefedit.commit();
        		tickcount=0;
    		}else{
    			// SDカードの状態
    			String status = Environment.getExternalStorageState();
    	
    			// SDカードが挿入されているかを確認
    			if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
        			// Records from the microphone into a 3GP file at filePath. If prepare fails,
        			// the recorder is released and the method returns before any state or view has
        			// changed.
        			tickcount=0;
        			recorder = new MediaRecorder();
        			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        			recorder.setOutputFile(filePath);
        			try {
        				recorder.prepare();
        			} catch (IllegalArgumentException e) {
        				e.printStackTrace();
        				recorder.release();
        				return;
        			} catch (IllegalStateException e) {
        				e.printStackTrace();
        				recorder.release();
        				return;
        			} catch (Exception e) {
        				e.printStackTrace();
        				recorder.release();
        				return;
        			}
        	        recorder.start();  
        	        isrec=true;
        	        
        	        // Any earlier timer is cancelled so that only the recording task increments
        	        // the shared tickcount.
        	        if(timer != null) {
        	            timer.cancel();
        	        }
        	      //タイマーの定期実行
        	        timer = new Timer( true );   
        	        final Handler handler = new Handler(); 

        	        timer.schedule( new TimerTask() {
        	            public void run() {
        	                // handlerを通じてUI Threadへ処理をキューイング
        	                handler.post( new Runnable() {
        	                    public void run() {
        	                        // ここに定期的に実行したい処理を記述
        	                    	timerrecwork();
        	                    }
        	                });
        	            }
        	        }, 1000, 1000);
        			// While recording, the record button shows its active image and stays visible
        			// as the way to stop. Play, stop, settings and delete are hidden.
        			_rec.setBackgroundResource(R.drawable.rec2);
                	_rec.setVisibility(View.VISIBLE);
                	_del.setVisibility(View.GONE);
                	_recprogress.setVisibility(View.VISIBLE);
                	_rectime.setVisibility(View.VISIBLE);
        			_btn.setVisibility(View.GONE);
        			_reset.setVisibility(View.GONE);
        			_timeinfo.setVisibility(View.GONE);
        		} else {
            		AlertDialog.Builder ad = new AlertDialog.Builder(this);
        			ad.setIcon(R.drawable.custom);
            	    ad.setTitle("");
            	    ad.setMessage(getText(R.string.sdmsg).toString());
            	    ad.setPositiveButton( "OK" ,
            	        new DialogInterface.OnClickListener() {
            	        public void onClick( DialogInterface dialog, int whichButton ) {
            	        	
            	        }
            	    });
            	    ad.show();

    			}
    		}

    	}else if (v == _del){
    		// Deleting asks for confirmation first. On OK, with storage mounted and the file
    		// present, it removes the file, zeroes the display and progress, and saves RECTIME as
    		// 0; cancel does nothing.
    		AlertDialog.Builder del = new AlertDialog.Builder(this);
			del.setIcon(R.drawable.custom);
    	    del.setTitle("");
    	    del.setMessage(getText(R.string.delmsg).toString());
    	    del.setPositiveButton( "OK" ,
    	        new DialogInterface.OnClickListener() {
    	        public void onClick( DialogInterface dialog, int whichButton ) {
    	        	String status = Environment.getExternalStorageState();
    	    		if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
    	    			File file_obj= new File(filePath);
    	    			if(file_obj.exists()){
    	    					file_obj.delete();
    	        				recfile=false;
    	                		_rec.setVisibility(View.VISIBLE);
    	                		_del.setVisibility(View.GONE);
    	                		_recprogress.setVisibility(View.VISIBLE);
    	                		_rectime.setVisibility(View.VISIBLE);
    	                		_rectime.setText("00:00/05:00");
    	                		_recprogress.setProgress(0);
    	                		tickcount=0;
    	                		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
    	                		SharedPreferences.Editor prefedit = pref.edit();
    	                		prefedit.putInt("RECTIME",tickcount);
    	                		prefedit.commit();
    	    			}
    	    		}
			        
        	    }
    	    });
    	    del.setNegativeButton("CANCEL",
    	    	    new DialogInterface.OnClickListener() {
    	    	    public void onClick( DialogInterface dialog, int whichButton ) {
                	    	        
    	    	    }
    	    	});
    	    del.show(); 
    	  
	    
    	}else if (v == _twitter){
    	    // Opens the share page in a viewer such as a browser through an ACTION_VIEW intent,
    	    // then finishes this screen.
    	    intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://twitter.com/share?original_referer=&source=tweetbutton&text=%E8%B5%A4%E3%81%A1%E3%82%83%E3%82%93%E6%B3%A3%E3%81%8D%E6%AD%A2%E3%81%BF%E9%9F%B3%E3%82%A2%E3%83%97%E3%83%AA%E3%82%AA%E3%82%B9%E3%82%B9%E3%83%A1&url=https%3A%2F%2Fapp.example%2F"));
            startActivity(intent);
			finish();


    	}else if (v == _facebook){
    		// onCreate hides and disables this button, so in the shown code this branch only runs
    		// if that changes.
    		intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.facebook.com/pages/example/100000000000000"));
    		startActivity(intent);
    		finish();
    	}
    	// After every click the recording controls are refreshed. For custom they are reset only
    	// after next or previous when no recording is running; any other entry hides all four.
    	if(ResourceName[index%ResourceName.length]=="custom"){
    		if((v == _before||v==_after)&&isrec==false){
    			File file_obj= new File(filePath);
    			if(file_obj.exists()){
    				recfile=true;
    				_rec.setVisibility(View.GONE);
    				_del.setVisibility(View.VISIBLE);
    			}else{
    				recfile=false;
    				_rec.setVisibility(View.VISIBLE);
    				_del.setVisibility(View.GONE);
    			}
    			_recprogress.setVisibility(View.VISIBLE);
    			_rectime.setVisibility(View.VISIBLE);

    		}

    	}else{
    		_rec.setVisibility(View.GONE);
    		_del.setVisibility(View.GONE);
    		_recprogress.setVisibility(View.GONE);
    		_rectime.setVisibility(View.GONE);

    	}
    } 
    /**
     * 画面停止時の処理
     */
	@Override
	public void onStop(){
		super.onStop();
		//音を鳴らしているのか
		if(_mp != null){
	        
	        // Follows the stop button: a playing sound is paused and its timer cancelled, while a
	        // stopped one has its count zeroed.
	        if(_mp.isPlaying()!=true){ 
	    		tickcount=0;
	    		mDisplayText.setText("00:00");
	    		
        		if(timer != null) {
	                timer.cancel();
        		}
	        }else{
        		timer.cancel();
        		_mp.pause();
	        	_btn.setBackgroundResource(R.drawable.start);
	        	_reset.setBackgroundResource(R.drawable.stop_on);	
	        	_btn.setEnabled(true);

	        }
		}
		        
		
	}
    	    
	/**
	 * Registered whenever playback starts, but the body is empty; a player with looping on keeps
	 * repeating rather than completing.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}
	/**
	 * Starts the current sound with a fresh one-second timer. For custom, it swaps in the recorded
	 * file when one exists, and goes back to the bundled sound when that file cannot be read.
	 * Otherwise it shows a message and starts the player the caller created.
	 */
	public void play(){
    	//custom選択時は
    	if(ResourceName[index%ResourceName.length]=="custom"){
			// The caller has already created the bundled player for the current entry. If the
			// recorded file is missing, only a message is shown and that bundled player is started
			// anyway.
			File file_obj= new File(filePath);
			if(file_obj.exists()){
	        	_mp.release();
	        	filePath=Environment.getExternalStorageDirectory()+"/custom.3gp";
	        	_mp = new MediaPlayer();
	        	try {
	        		_mp.setDataSource(filePath);
	        		_mp.prepare();
	        	} catch (IllegalArgumentException e1) {
	        		e1.printStackTrace();
	        	} catch (IllegalStateException e1) {
	        		e1.printStackTrace();
	        	} catch (IOException e1) {
	        		e1.printStackTrace();
	        		_mp.release();
	        		// ResourceID still holds the "raw" id from the caller's last lookup, so this
	        		// falls back to the bundled custom sound.
	        		_mp = MediaPlayer.create(ac, ResourceID);
	        	}
			}else{
        		AlertDialog.Builder ad = new AlertDialog.Builder(this);
    			ad.setIcon(R.drawable.custom);
        	    ad.setTitle("");
        	    ad.setMessage(getText(R.string.extmsg).toString());
        	    ad.setPositiveButton( "OK" ,
        	        new DialogInterface.OnClickListener() {
        	        public void onClick( DialogInterface dialog, int whichButton ) {
        	        	
        	        }
        	    });
        	    ad.show();
			}
	       
    	}
    	//再生
        _mp.setOnCompletionListener(this);
        _mp.setVolume(1f, 1f);
        _mp.setLooping(true);
        _mp.seekTo(0);
        _mp.start();
		//opbuttonの表示
    	_btn.setBackgroundResource(R.drawable.play_on);
    	_reset.setBackgroundResource(R.drawable.stop_off);	
		// Disabled for the same reason as in onClick: one more press would stack a second timer.
		_btn.setEnabled(false);
		//タイマーの表示
        mDisplayText = (TextView) findViewById(R.id.TextView01);
        //タイマーの定期実行
        timer = new Timer( true );   
        final Handler handler = new Handler(); 
        //タイマーの設定（１秒毎にタイマーの処理を回す
        timer.schedule( new TimerTask() {
            public void run() {
                // handlerを通じてUI Threadへ処理をキューイング
                handler.post( new Runnable() {
                    public void run() {
                        // ここに定期的に実行したい処理を記述
                    	timerwork();
                    }
                });
            }
        }, 1000, 1000);	
	}
	public void timerwork(){

		// Runs once per second on the UI thread. With loop = 150, tick 151 is the first where
		// tickcount > loop, so playback pauses after about 151 seconds and the display returns to
		// 00:00.
		tickcount++;
		//コール
		if(tickcount>loop&&loop!=0){
    		//リセット処理
    		_mp.pause();
    		timer.cancel();
    		_btn.setBackgroundResource(R.drawable.start);
    		_reset.setBackgroundResource(R.drawable.stop_on);
    		_btn.setEnabled(true);
    		tickcount=0;
    		mDisplayText.setText("00:00");
		}else{
	    	// Formats as minutes and seconds, each padded to two digits. For example, 75 gives
	    	// "01:15"; 6000 seconds or more gives three or more minute digits.
	    	StringBuffer buff = new StringBuffer();
	        DecimalFormat df = new DecimalFormat();
	        df.applyLocalizedPattern( "00" );  
	        buff.append(df.format(tickcount/60) + ":" +df.format(tickcount%60));                  //mDisplayTextを再書き込みする
		    mDisplayText.setText(buff.toString());
		}
	}
	public void timerrecwork(){
		// The recording limit is reached at tick 300. It stops the recorder the same way the
		// record button does and saves 300 as RECTIME.
		tickcount++;
		if(tickcount>=rec){
    		timer.cancel();
    		recorder.stop();
    		recorder.reset();
    		recorder.release();
    		isrec=false;
			_rec.setBackgroundResource(R.drawable.rec1);
    		recfile=true;
    		_rec.setVisibility(View.GONE);
    		_del.setVisibility(View.VISIBLE);
    		_recprogress.setVisibility(View.VISIBLE);
    		_rectime.setVisibility(View.VISIBLE);
    		_btn.setVisibility(View.VISIBLE);
    		_reset.setVisibility(View.VISIBLE);
    		_timeinfo.setVisibility(View.VISIBLE);
    		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
    		SharedPreferences.Editor prefedit = pref.edit();
    		prefedit.putInt("RECTIME",tickcount);
    		prefedit.commit();
		}
    	StringBuffer buff = new StringBuffer();
        DecimalFormat df = new DecimalFormat();
        df.applyLocalizedPattern( "00" );  
        buff.append(df.format(tickcount/60) + ":" +df.format(tickcount%60));
	    // Progress is shown as a percent of the five-minute limit. For example, 150 seconds gives
	    // (150/300)*100 = 50.
	    int reccount=(int)(((float)tickcount / (float)rec)*100);
		_recprogress.setProgress(reccount);
		_rectime.setText(buff.toString()+"/05:00");
		// The display is drawn before this reset, so a recording that hit the limit still shows
		// "05:00/05:00" and full progress.
		if(isrec==false){
			tickcount=0;
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		// Leaving the screen while recording ends the recording and saves its length, just as
		// pressing the record button would. Playback is left to onStop.
		if(isrec){
    		timer.cancel();
    		recorder.stop();
    		recorder.reset();
    		recorder.release();
    		isrec=false;
			_rec.setBackgroundResource(R.drawable.rec1);
    		recfile=true;
    		_rec.setVisibility(View.GONE);
    		_del.setVisibility(View.VISIBLE);
    		_recprogress.setVisibility(View.VISIBLE);
    		_rectime.setVisibility(View.VISIBLE);
    		_btn.setVisibility(View.VISIBLE);
    		_reset.setVisibility(View.VISIBLE);
    		_timeinfo.setVisibility(View.VISIBLE);
    		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
    		SharedPreferences.Editor prefedit = pref.edit();
    		prefedit.putInt("RECTIME",tickcount);
    		prefedit.commit();
    		tickcount=0;
		}
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The player is released only here and at the points where it is replaced. The recorder is
		// released when recording stops.
		if(_mp != null){
			_mp.release();
		}
	}

}
