/*
 * Shows one tb_Storage record, chosen by the "StorageID" intent extra, and saves edits to it.
 * onCreate loads the record into the views and relabels the Count button as a save button. That
 * button repeats the quantity and price checks from the add screen, then Edit() updates the record
 * and the activity and process end. As on the add screen, each resume requires IfLogin2() to
 * return true.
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.io.File;

public class StorageEdit extends PublicClass2 {
		//variable
		int Row=0; 
		//Button
		private Button SWGJButton;
		private Button CountButton;
		//EditText
		private EditText NameET;
		private TextView UnitTV;
		private EditText QuantityET;
		private EditText PriceET;
		private EditText SourceET;
		private EditText DescribeET;
		private EditText UpdateTimeET;
		//string
		private String Name="";
		private String Unit="";
		private int StorageID=0;
		
		@Override
		protected void onResume() {
			super.onResume();
		    StatService.onResume(this);
			
		    // The check repeats on every resume; when it fails, the screen and the process end
		    // before any edit can be saved.
		    if(!IfLogin2()){
		    	this.finish();				
				System.exit(0);
		    }
			
		  }
		
		@Override
		protected void onPause() {
		    super.onPause();
		    StatService.onPause(this);
		 }
		
		//按下返回键
		public void onBackPressed(){
			this.finish();//结束当前的窗口
			System.exit(0);//完全退出程序
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN); //隐藏状态
			super.onCreate(savedInstanceState);
			setContentView(R.layout.storage_edit);//载入自定义的视图
				
			//获取布局
			BindingLayout();
			setTitle("查看入库-仓库管理系统");
			
			// A missing extra gives 0, so unless tb_Storage has a row with id 0 the cursor is
			// empty and every field stays blank.
			StorageID=StringOper.getActivityString(StorageEdit.this, "StorageID", 0);
			
			//access data
			SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
			Cursor cursor=SO.PublicSelect("Name,Unit,UpdateTime,Quantity,Source,Describe,Price", "tb_Storage", "where id="+StorageID, "order by id desc");
			// Every column is read with getString whatever type it holds, so a Quantity stored as
			// 5.0 by the add screen shows as the text 5.0.
			if(cursor.moveToNext()){
				Unit=cursor.getString(cursor.getColumnIndex("Unit"));
				Name=cursor.getString(cursor.getColumnIndex("Name"));
				//处理页面
				NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
				UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
				QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));
				SourceET.setText(cursor.getString(cursor.getColumnIndex("Source")));
				DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
				PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
				UpdateTimeET.setText(cursor.getString(cursor.getColumnIndex("UpdateTime")));
			}
			SO.closeButDoNotDelete();
			
			
			// The layout is shared with the add screen's button label, so the label is replaced
			// here to read as saving changes.
			CountButton.setText("保存修改");
			
			//网址大全软件
			SWGJButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToWebsiteDirectory();
				}
			});
			//Edit
			CountButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Quantity must still pass the ToInt check even though Edit() does not write
					// it, so the shown quantity has to parse to 1 or more before a save goes
					// through.
					if(StringOper.ToInt(QuantityET.getText().toString())<1){
						LocatableMessage("\n\n请输入物品入库数量！\n\n", 0, 200);
					}else if(PriceET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入进货价格！\n\n", 0, 200);
					}else{
						Edit();
						StorageEdit.this.finish();
						System.exit(0);
					}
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
			SWGJButton=(Button) findViewById(R.id.SWGJButton);
			
			CountButton=(Button) findViewById(R.id.CountButton);
			
			UnitTV=(TextView) findViewById(R.id.UnitTV);
			
			NameET=(EditText) findViewById(R.id.NameET);
			
			QuantityET=(EditText) findViewById(R.id.QuantityET);
			
			PriceET=(EditText) findViewById(R.id.PriceET);
			
			SourceET=(EditText) findViewById(R.id.SourceET);
			
			DescribeET=(EditText) findViewById(R.id.DescribeET);
			
			UpdateTimeET=(EditText) findViewById(R.id.UpdateTimeET);
		}
		
		/**
		 * Works as on the add screen: FLAG_ACTIVITY_CLEAR_TOP reuses an existing cls instance in
		 * the task and closes whatever sits above it, and ClassId is passed as "1".
		 */
		public void ToActivity(Class<?> cls)
		  {
		    Intent intent = new Intent();
		    intent.setClass(this, cls); 
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空原来的Activity
		    intent.putExtra("ClassId", "1");
		    startActivity(intent);
		  }
		
		//网址大全软件
		public void ToWebsiteDirectory(){
			// If the package is installed, its MainActivity is launched explicitly; otherwise the
			// APK in the db folder is replaced with the bundled copy and passed to
			// ApkOper.installApk.
			String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
			String MainActivity=PackageName+".MainActivity";
			//if installed
			if(ApkOper.isAvilible(this, PackageName)){
				Intent i=new Intent();
				ComponentName cn=new ComponentName(PackageName, MainActivity);
				i.setComponent(cn);
				startActivityForResult(i, -1);
			}else{//if not installed, delete the old apk and extract it again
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
			// Same launch-or-install flow, for the countdown package and the djsrj.apk resource.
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
		
		//Edit
		public void Edit(){
			//read input, escaping single quotes for the SQL literals
			String Describe=DescribeET.getText().toString().replace("'", "''");
			// Price stays as the typed text, whereas the add screen stores a parsed double, so
			// typing 12 here saves '12' where adding would save '12.0'.
			String Price=PriceET.getText().toString().replace("'", "''");
			String Source=SourceET.getText().toString().replace("'", "''");
			//update database
			SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// Only Describe, Price and Source go into the UPDATE; Name, Unit, Quantity and
			// UpdateTime are shown but not written, and Stock in tb_Doods is not adjusted. The
			// WHERE uses the StorageID set in onCreate, so with 0 it matches only a row whose id
			// is 0.
			SO.PublicUpdate("tb_Storage", "set Describe = '"+Describe+"',Price = '"+Price+"',Source = '"+Source+"'", "where id="+StorageID);
			SO.closeButDoNotDelete();
		}
}
