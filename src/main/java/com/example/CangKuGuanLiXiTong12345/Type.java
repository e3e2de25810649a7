/*
 * Main menu screen with no title bar. Each button either starts a list or edit activity through
 * ToActivity or ends the process. Back opens a Continue/Exit dialog instead of leaving. The
 * options menu opens one of two other apps, installing it from a bundled APK when it is missing.
 * onResume kills the process when IfLogin2 returns false.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.mobstat.StatService;

import java.io.File;

public class Type extends PublicClass2 {
	
	private Button button1,Button01,Button02,Button03,Button04,Button05;
	int Row = 0;

	@Override
	protected void onResume() {
		super.onResume();
	    StatService.onResume(this);
		// Login is checked on every resume, so returning to this menu after logging out exits the
		// app.
		if( !IfLogin2() ) {
			finish();
			System.exit(0);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	public void onBackPressed(){
		// Back never leaves directly; the dialog decides whether to stay or exit.
		ShowAlertDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.type);	
		
		BindingLayout();
		
		setTitle("仓库管理系统");
		
		// button1 opens ClassList, Button01 the stock-in list, Button02 the stock-out list,
		// Button04 DoodsList and Button05 PasswordEdit.
		button1.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(ClassList.class);
			}
		});
		Button01.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(StorageList.class);
			}
		});
		Button02.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(WithdrawList.class);
			}
		});
		Button03.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Clears the stored PasswordET preference, then ends the process.
				SetPreferences("PasswordET","");
				finish();
				System.exit(0);
			}
		});
		Button04.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(DoodsList.class);
			}
		});
		Button05.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(PasswordEdit.class);
			}
		});

	} // end of onCreate
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Unlike StorageList, this screen inflates R.menu.main, so Options1 and Options2 are
		// shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Options1 opens the website-directory app, Options2 the countdown app; other ids do
		// nothing.
		switch (item.getItemId()) {
        	case R.id.Options1:
        		ToWebsiteDirectory();
          		break;
        	case R.id.Options2:
        		ToCountdown();
				break;
			default:
				break;
        }
        // True is returned for every item, even ones the switch ignores.
        return true;
	}
	
	public void BindingLayout(){	
		button1 = (Button)findViewById(R.id.button1);
		Button01 = (Button)findViewById(R.id.Button01);
		Button02 = (Button)findViewById(R.id.Button02);
		Button03 = (Button)findViewById(R.id.Button03);
		Button04 = (Button)findViewById(R.id.Button04);
		Button05 = (Button)findViewById(R.id.Button05);
	} 
	
	// Java调用Activity
	public void ToActivity(Class<?> cls){
		// Every target gets the same ClassId extra of "1", whichever button was pressed.
		Intent intent = new Intent(); 
		intent.setClass(this, cls); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		intent.putExtra( "ClassId","1");
		startActivity(intent);
	}
	public void ToWebsiteDirectory(){
		String PackageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity ="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		// Installed package: start its main activity by component; otherwise delete any old APK
		// under the external "db" folder, copy the raw resource there and request install.
		if(ApkOper.isAvilible(this,PackageName)){
			Intent i = new Intent();
		    ComponentName cn = new ComponentName(PackageName,MainActivity);
		    i.setComponent(cn);
		    startActivityForResult(i,-1);
		}else{
			String Path = FileOper.GetSDDirectory()+"db";
	    	String FilePath = Path+"/yesllwzdq.apk";
	    	
      		File file = new File(FilePath);
      		FileOper fo = new FileOper();
      		fo.deleteFile(file);
      		
	    	FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
	    	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
	    }
	}
	/**
	 * Same flow as ToWebsiteDirectory, for the countdown package and its bundled APK.
	 */
	public void ToCountdown(){
		String PackageName = "com.example.DaoJiShiRuanJian12345";
		String MainActivity ="com.example.DaoJiShiRuanJian12345.MainActivity";
		if(ApkOper.isAvilible(this,PackageName)){
			Intent i = new Intent();
		    ComponentName cn = new ComponentName(PackageName,MainActivity);
		    i.setComponent(cn);
		    startActivityForResult(i,-1);
		}else{
			String Path = FileOper.GetSDDirectory()+"db";
	    	String FilePath = Path+"/djsrj.apk";
	    	
      		File file = new File(FilePath);
      		FileOper fo = new FileOper();
      		fo.deleteFile(file);
      		
	    	FileOper.MemoryFileToSD(this,"db","djsrj.apk",R.raw.djsrj);
	    	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","djsrj.apk");
	    }
	}
	
	private void ShowAlertDialog()
    {
    	// Declared final so both anonymous click listeners can reference it.
    	final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
    	AlertDialog1.show();
     	Window window1 = AlertDialog1.getWindow();
     	window1.setContentView(R.layout.alert_dialog);
 	
    	// Continue对话框按钮
    	Button Continue = (Button)window1.findViewById(R.id.Button01);  
    	Continue.setOnClickListener( new OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	// Continue only dismisses the dialog and leaves the menu open.
            	AlertDialog1.cancel();
            	
            }
    	});
    	
    	// Exit对话框按钮
    	Button Exit = (Button)window1.findViewById(R.id.Button02);
    	Exit.setOnClickListener( new OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	// Exit stores "Close" under the "action" preference before the process ends.
            	SetPreferences("action","Close");
				finish();
				System.exit(0);		
            }
    	});
    	
    }
	
}// end of class
