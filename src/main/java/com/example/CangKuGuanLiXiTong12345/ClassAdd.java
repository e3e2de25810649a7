/*
 * Screen that reads a category name and a sort number from two text fields and saves them as a new
 * tb_Class row for the current user. onCreate binds the views through BindingLayout, reads UserID
 * from preferences and sets up the save button. That button checks both fields, calls add, then
 * finishes and ends the process. onResume re-checks IfLogin2 every time the screen comes back.
 * SWGJButton and the options menu either open one of two other packages or install the bundled apk
 * when that package is missing.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class ClassAdd extends  PublicClass2 {

	private Button SWGJButton,CountButton;
	/**
	 * Read from preferences in onCreate, with "0" when nothing is stored; add writes it into the
	 * new row's UserID column.
	 */
	private String UserID;
	private EditText NameET,SequenceET;
	int Row=0;
	
	
	 @Override
	    protected void onResume() {
	        super.onResume(); 
	        StatService.onResume(this);
	        
	        // When IfLogin2 returns false, System.exit ends the whole process, not only this
	        // screen.
	        if (IfLogin2() == false){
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
	 public void onBackPressed() {
			// Back does not return to an earlier activity; it ends the process, the same as after
			// a save.
			finish();
			System.exit(0);
	 }

	@Override	 
    protected void onCreate(Bundle savedInstanceState) {					
		
		// The fullscreen flag is set on the window before super.onCreate and setContentView attach
		// any content.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   	
		
        super.onCreate(savedInstanceState);
         
        setContentView(R.layout.class_add);
        // This must follow setContentView because findViewById only finds views in the inflated
        // layout; the listeners below need these fields to be non-null.
        BindingLayout();
        setTitle("添加物品分类-仓库管理系统");
        
        UserID = GetPreferences("UserID", "0");
        
		SWGJButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				ToWebsiteDirectory();
			}
		});
		         
        
        CountButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
		        				
				// Each field is only checked for being non-empty. The name is checked first, so if
				// both are empty only the name prompt is shown. add finishes writing before finish
				// and exit run.
				if (NameET.getText().toString().length()<1){
					LocatableMessage("\n\n请输入分类名称！\n\n", 0, 200);	
				}else if (SequenceET.getText().toString().length()<1){
					LocatableMessage("\n\n请输入排序编号！\n\n", 0, 200);	
				}else{									
				   add();		
				   finish();
				   System.exit(0);
				}
			}
		});
 
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        super.onOptionsItemSelected(item);
        // Options1 leads to ToWebsiteDirectory and Options2 to ToCountdown; any other item is
        // ignored and true is still returned.
        switch(item.getItemId()){
        	case R.id.Options1:ToWebsiteDirectory(); break; 
        	case R.id.Options2:ToCountdown();  break; 
        }
        return true;
    }
    
    public void BindingLayout(){ 
    	SWGJButton = (Button)this.findViewById(R.id.SWGJButton); 
    	CountButton = (Button)this.findViewById(R.id.CountButton); 
    	NameET = (EditText)this.findViewById(R.id.NameET); 
    	SequenceET = (EditText)this.findViewById(R.id.SequenceET); 
    	
    }
      
	 /**
	  * Starts cls with CLEAR_TOP, which removes any activities above an existing instance of cls
	  * in the task, and adds a ClassId extra that is always "1".
	  */
	 public void ToActivity(Class<? > cls){	   
			Intent intent = new Intent();			 			
			intent.setClass(ClassAdd.this, cls);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ClassId","1");
			startActivity(intent);	 			
		}  
	 
	 public void ToWebsiteDirectory(){	
			
		    String PackageName = "com.src.example.YiErSanLingLiuWangZhiDaQuan";
			String MainActivity = "com.src.example.YiErSanLingLiuWangZhiDaQuan.MainActivity";
			
			// If isAvilible reports the package as present, its MainActivity is launched by
			// explicit ComponentName. The request code -1 is negative, so no onActivityResult
			// callback comes back.
			if (ApkOper.isAvilible(this, PackageName)){ 
				Intent i = new Intent();  
				ComponentName cn = new ComponentName(PackageName,MainActivity);            
				i.setComponent(cn);  
				startActivityForResult(i,-1);   
			} else{ 
				// not installed: copy the bundled apk to the SD card and install it
				String Path = FileOper.GetSDDirectory()+"db";
				
				String FilePath = Path + "/yesllwzdq.apk";
				
				
				File file = new File(FilePath);
				
				FileOper FO = new FileOper();					
				// Any earlier file at db/yesllwzdq.apk is deleted first. MemoryFileToSD then
				// writes the raw resource to that path, and installApk is given the same directory
				// and file name.
				FO.deleteFile(file); 
				FileOper.MemoryFileToSD(this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);		
				
				ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/", "yesllwzdq.apk"); 
				
			} 
	}  
	 /**
	  * Uses the same launch-or-install steps as ToWebsiteDirectory, with the second package and
	  * the djsrj.apk raw resource.
	  */
	 public void ToCountdown(){	
			
		    String PackageName = "com.example.DaoJiShiRuanJian12345";
			String MainActivity = "com.example.DaoJiShiRuanJian12345.MainActivity";
			
			if (ApkOper.isAvilible(this, PackageName)){ 
				Intent i = new Intent();  
				ComponentName cn = new ComponentName(PackageName,MainActivity);            
				i.setComponent(cn);  
				startActivityForResult(i,-1);   
			} else{ 
				
				String Path = FileOper.GetSDDirectory()+"db";
				String FilePath = Path + "/djsrj.apk";
				
				
				File file = new File(FilePath);
				
				FileOper FO = new FileOper();					
				FO.deleteFile(file); 
				FileOper.MemoryFileToSD(this, "db", "djsrj.apk", R.raw.djsrj);		
				
				ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/", "djsrj.apk"); 
				
			} 
	} 
	 
	 public void add(){	

			Time t=new Time();
			t.setToNow(); // 取得系统时间。
			int year = t.year;
			// Time.month counts from 0, so 1 is added to get 1 to 12.
			int monthly = t.month+1;
			int Day = t.monthDay;
			int hour = t.hour; // 0-23
			int minute = t.minute;
			int second = t.second;
			
			// No part is zero-padded, so a time of 9:07:03 is written as "9:7:3".
			String UpdateTime = year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
			
			SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
			
			// Single quotes in the name are doubled so the value stays inside its SQL string
			// literal; for example it's is written as 'it''s'. The sequence text is passed through
			// StringOper.ToInt before it is stored.
			SO.PublicInsert("tb_Class", 
					"Name,UpdateTime,Sequence,UserID", 
					"'"+NameET.getText().toString().replace("'", "''")+"','"+UpdateTime+"','"+StringOper.ToInt(SequenceET.getText().toString())+"','"+UserID+"'");	
			
			SO.closeButDoNotDelete();
			
	 }
	 

}
