/*
 * List screen that shows the current user's tb_Class rows, highest Sequence first, and sends taps
 * on a row to actions for that category. onCreate queries the table filtered by UserID and builds
 * a header row, then one row per category, then a last row that opens ToCountdown when there are
 * more than two categories. RowIDs is filled in the same order as the list, so a tapped position
 * maps straight to a category id or a marker. Tapping a category opens a dialog whose two buttons
 * start DoodsList or ClassEdit with that id in the ClassID extra. button1 starts ClassAdd and
 * button2 calls ToWebsiteDirectory.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassList extends PublicClass implements AdapterView.OnItemClickListener 
{    
   private ListView listView=null;  
   private String UserID;
   /**
    * RowIDs[i] says what list position i holds: "title" for the header at 0, a tb_Class id for
    * each category, and "AD1" for the optional last row.
    */
   private String[] RowIDs; 
   private Button button1,button2;
   
   @Override    
   protected void onResume() {
    super.onResume(); 
    StatService.onResume(this);
    // When IfLogin2 returns false, the process is ended instead of showing the list.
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
		finish();
		System.exit(0);
}
 
  @Override    
  protected void onCreate(Bundle savedInstanceState)   
    { 
	  // Android requires requestWindowFeature before any content is set, so it comes ahead of
	  // setContentView.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉标题栏       
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   	   
    super.onCreate(savedInstanceState); 
     
    UserID = GetPreferences("UserID", "0");
    
    setContentView(R.layout.list3);    
    BindingLayout();
    
    SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	// UserID is placed unquoted in the where clause; with the "0" default, only rows whose UserID
	// is 0 are listed.
	Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Sequence", "tb_Class", "where UserID="+UserID, "order by Sequence desc");
	// With 3 categories the array has 5 slots: 0 for the header, 1 to 3 for the ids, and 4 for
	// AD1.
	RowIDs=new String[cursor.getCount()+2]; //标题、每个分类和生日倒计时各一行
   
      
    List<Map<String,Object>> lists =new ArrayList<Map<String,Object>>();
    
    // Row is both the list position and the RowIDs index; it starts at the header's 0 and ends at
    // the last position filled.
    int Row=0;  
    
    RowIDs[Row]="title";  
    
    Map<String,Object> map=new HashMap<String,Object>();  
    map.put("TextView01","");  
    map.put("TextView02", "分类名称");  
    map.put("TextView03", "排序");  
    lists.add(map);
    
	while (cursor.moveToNext()) {
		 Row++;
		 		
		 RowIDs[Row]=cursor.getString(cursor.getColumnIndex("id"));
		        
	     Map<String,Object> MapList=new HashMap<String,Object>();  
	     // The displayed number starts at 1 and equals the row's list position, because the header
	     // takes position 0.
	     MapList.put("TextView01", String.valueOf(Row));  
	     MapList.put("TextView02", cursor.getString(cursor.getColumnIndex("Name"))); 
	     MapList.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))+""); 
		
	     lists.add(MapList);
	}	
    // The countdown row is added only when at least three categories were read. With one or two
    // categories the last RowIDs slot stays null, but no list position reaches it.
    if (Row>2){
    	Row++;   	
    	RowIDs[Row]="AD1";  
    	Map<String,Object> map11=new HashMap<String,Object>();  
        map11.put("TextView01","");  
        map11.put("TextView02", "生日倒计时");  
        map11.put("TextView03", "");
        lists.add(map11);
    }
   
    // Each map key is shown in the list_row TextView with the same name, in the order given in the
    // two arrays.
    SimpleAdapter adapter=new SimpleAdapter(this, lists, R.layout.list_row, new String[]{"TextView01","TextView02","TextView03"}, new int[]{R.id.TextView01,R.id.TextView02,R.id.TextView03});  
    setListAdapter(adapter);  
    listView=getListView();  
    listView.setOnItemClickListener(this);      
    // All cursor values were copied into the maps above, so the database can be closed once the
    // adapter is set.
    SO.closeButDoNotDelete();    
    
    // Row can still be 0 only when no categories were read, so this prompt appears only for an
    // empty list.
    if (Row==0){
		LocatableMessage("\n\n请点击添加分类!\n\n", 0, 200);
	} 
    
    button1.setOnClickListener(new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			
			// An empty ClassID extra is passed; ClassAdd does not read it.
			ToActivity(ClassAdd.class,"");				
		} 
	}); 
	
    button2.setOnClickListener(new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			ToWebsiteDirectory();	
		} 
	}); 
   }     
  
  public void ToActivity(Class<? > cls,String ClassIDXC){	   
		Intent intent = new Intent();
		// CLEAR_TOP removes activities above an existing instance of cls before it is shown.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			 			
		intent.setClass(ClassList.this, cls);		
		intent.putExtra("ClassID",ClassIDXC);
		startActivity(intent);	 			
	}  
  
  public void ToWebsiteDirectory(){	
		
	    String PackageName = "com.src.example.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity = "com.src.example.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		// If the package is installed its MainActivity is launched; otherwise the bundled apk is
		// rewritten to db/ and installed.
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
			FO.deleteFile(file); 
			FileOper.MemoryFileToSD(this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);		
			
			ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/", "yesllwzdq.apk"); 
			
		} 
} 
  
  /**
   * Uses the same launch-or-install steps as ToWebsiteDirectory, with the second package and
   * djsrj.apk.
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
  
  
  @Override   
  public boolean onCreateOptionsMenu(Menu menu) {     
   // Returns true without inflating anything, so this screen has no menu items.
   return true;    
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
   
   // Position indexes RowIDs directly because it was filled in the same order as lists. A tap on
   // the header does nothing. Any other row passes the text before its first comma (the whole id
   // when there is no comma) to ShowAlertDialog.
   if (StringOper.equals(RowIDs[position],"AD1")){
	   ToCountdown();
   }else if (!StringOper.equals(RowIDs[position],"title")) {
	   ShowAlertDialog(RowIDs[position].split(",")[0]);
   }
  }  
  
  public void BindingLayout(){ 
	  button1 = (Button)this.findViewById(R.id.button1);  
	  button2 = (Button)this.findViewById(R.id.button2); 	  	  
  }
	 
  /**
   * The dialog is shown before its window content is replaced with alert_dialog2, because
   * AlertDialog installs its own layout when it is first shown. Neither button dismisses the
   * dialog; each one only starts the next activity with ClassIDXC as the ClassID extra.
   */
  private void ShowAlertDialog(final String ClassIDXC){ 
		
		AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create(); 
		AlertDialog1.show();
		
		Window window1 = AlertDialog1.getWindow();  
		window1.setContentView(R.layout.alert_dialog2);	
		
		Button Button01 = (Button)window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new View.OnClickListener(){ 
	        @Override
	        public void onClick(View v) { 
	        	// Opens DoodsList for the tapped category.
	        	ToActivity(DoodsList.class,ClassIDXC); 
	        } 
	    });
		
		Button Button02 = (Button)window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new View.OnClickListener(){ 
	        @Override
	        public void onClick(View v) { 
	        	// Opens ClassEdit, which loads this id's Name and Sequence into its fields.
	        	ToActivity(ClassEdit.class,ClassIDXC);	        	
	        } 
	    });		
		
}

}
