/*
 * Lets a new user register. The Register button checks that the name, password and confirmation
 * are filled in and that the two passwords match. add() then looks the lowercased name up in
 * tb_User and inserts a row only when none is found. Checks stop at the first failure, whose
 * prompt goes to LocatableMessage. The exit button and the back key end the activity and the
 * process; two other buttons and the options menu open or install a companion app through
 * ToWebsiteDirectory or ToCountdown.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class Register extends PublicClass2 {
		//variable
		int Row=0; 
		//Button
		private Button button1;
		
		private Button Button01;
		
		private Button Button02;
		
		private Button Button03;
		//EditText
		private EditText NameET;
		private EditText PasswordET;
		private EditText ConfirmPasswordET;
		
		@Override
		protected void onResume() {
			super.onResume();
		    // Every resume reports to StatService and writes "false" under the
		    // PhoneSoundRecordingService preference key, so that value is reset each time this
		    // screen comes back to the front.
		    StatService.onResume(this);
		    //set preference
		    SetPreferences("PhoneSoundRecordingService","false");
		  }
		
		@Override
		protected void onPause() {
		    super.onPause();
		    StatService.onPause(this);
		 }
		
		//按下返回键
		public void onBackPressed(){
			this.finish();//结束当前的窗口
			// finish closes this screen, and System.exit then terminates the app's process rather
			// than returning to an earlier screen.
			System.exit(0);//完全退出程序
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN); //隐藏状态
			super.onCreate(savedInstanceState);
			setContentView(R.layout.register);
			
			//获取布局
			BindingLayout();
			setTitle("注册用户-仓库管理系统");
			
			//Register
			button1.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View view) {
		    	  // The checks run in order and the first failure wins, so an empty name is
		    	  // reported even when the passwords also differ; length()<1 rejects only a fully
		    	  // empty field, so a name made of spaces passes.
		    	  if(NameET.getText().toString().length()<1){
		    		  LocatableMessage("\n\n请输入用户名！\n\n", 0, 200);
		    	  }else if(PasswordET.getText().toString().length()<1){
		    		  LocatableMessage("\n\n请输入密码！\n\n", 0, 200);
		    	  }else if(ConfirmPasswordET.getText().toString().length()<1){
		    		  LocatableMessage("\n\n请输入确认密码！\n\n", 0, 200);
		    	  }else if(!StringOper.equals(PasswordET.getText().toString(), ConfirmPasswordET.getText().toString())){
		    		  LocatableMessage("\n\n确认密码输入错误！\n\n", 0, 200);
		    	  }else{
		    		  add();
		    	  }
		      }
		    });
			//退出系统
			Button01.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Register.this.finish();
					System.exit(0);
				}
			});
			//网址大全软件
			Button02.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToWebsiteDirectory();
				}
			});
			//倒记时软件
			Button03.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToCountdown();
				}
			});
			
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
			
			// Options1 and Options2 reach the same handlers as the on-screen buttons; any other
			// item falls to the empty default and is still reported as handled, because true is
			// returned.
			switch (item.getItemId()) {
				case R.id.Options1:
					ToWebsiteDirectory();
					break;
				case R.id.Options2:
					ToCountdown();
					break;
				
				default:
				
			}
			
			return true;
		}
		
		//BindingLayout
		public void BindingLayout(){
			button1=(Button) findViewById(R.id.button1);
			
			Button01=(Button) findViewById(R.id.Button01);
			
			Button02=(Button) findViewById(R.id.Button02);
			
			Button03=(Button) findViewById(R.id.Button03);
			
			NameET=(EditText) findViewById(R.id.NameET);
			
			PasswordET=(EditText) findViewById(R.id.PasswordET);
			
			ConfirmPasswordET=(EditText) findViewById(R.id.ConfirmPasswordET);
		}
		
		//网址大全软件
		public void ToWebsiteDirectory(){
			String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
			String MainActivity=PackageName+".MainActivity";
			//if installed
			if(ApkOper.isAvilible(this, PackageName)){
				// An explicit ComponentName launches the installed package's MainActivity; a
				// request code of -1 is negative, which makes startActivityForResult act like a
				// plain start with no result delivered back.
				Intent i=new Intent();
				ComponentName cn=new ComponentName(PackageName, MainActivity);
				i.setComponent(cn);
				startActivityForResult(i, -1);
			}else{//if not installed, delete the old apk and extract it again
				// The bundled raw resource is copied to the db folder under GetSDDirectory() and
				// handed to the installer. The delete path, the copy target and the install
				// directory must name the same file, so a change to the folder or file name has to
				// be made in all three places.
				String Path=FileOper.GetSDDirectory()+"db";
				String FilePath=Path+"/"+"yesllwzdq.apk";
				File file=new File(FilePath);
				FileOper fo =new FileOper();
				//delete file
				fo.deleteFile(file);
				FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
	            //解压安装
				ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/", "yesllwzdq.apk");
			}
		}
		
		//倒记时软件
		public void ToCountdown(){
			// Same launch-or-install flow as ToWebsiteDirectory, for a different package and the
			// djsrj.apk resource.
			String PackageName="com.example.DaoJiShiRuanJian12345";
			String MainActivity=PackageName+".MainActivity";
			//if installed
			if(ApkOper.isAvilible(this, PackageName)){
				Intent i=new Intent();
				ComponentName cn=new ComponentName(PackageName, MainActivity);
				i.setComponent(cn);
				startActivityForResult(i, -1);
			}else{//if not installed, delete the old apk and extract it again
				String Path=FileOper.GetSDDirectory()+"db";
				String FilePath=Path+"/"+"djsrj.apk";
				File file=new File(FilePath);
				FileOper fo =new FileOper();
				//delete file
				fo.deleteFile(file);
				FileOper.MemoryFileToSD(this,"db","djsrj.apk",R.raw.djsrj);
	            //解压安装
				ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/", "djsrj.apk");
			}
		}
		//add
		public void add(){
			//escape single quotes for the SQL literals
			String Name=NameET.getText().toString().toLowerCase().replace("'", "''");
			// Both the name above and this password are lowercased before the lookup and the
			// insert, so "Bob" and "bob" count as one user and the stored password is the
			// lowercased text; doubling quotes turns it's into it''s, which SQLite reads back as
			// it's.
			String Password=PasswordET.getText().toString().toLowerCase().replace("'", "''");
			SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			Cursor cursor=SO.PublicSelect("id", "tb_User", "where Name='"+Name+"'", "order by id desc");
			// Any returned row means the name is taken; only the no-row case reaches PublicInsert,
			// and closeButDoNotDelete runs on both branches.
			if(cursor.moveToNext()){
				LocatableMessage("\n\n这个用户名已经被注册，请更换用户名！\n\n", 0, 200);
			}else{
				SO.PublicInsert("tb_User", "Name,Password","'"+Name+"','"+Password+"'");
				LocatableMessage("\n\n用户注册成功！\n\n", 0, 200);
			}
			SO.closeButDoNotDelete();
		}
}
