/*
 * Shows the goods of the current user, or of one class when a positive ClassID arrives with the
 * starting intent, sorted by stock. It routes taps to other screens. onCreate queries the goods
 * table and builds the list: one header row, one row per goods record and sometimes an extra
 * countdown row. It also stores each row's key in RowIDs at the same index as its list row, so
 * onItemClick can turn a tapped position back into a goods id or a marker. A goods row opens a
 * dialog whose buttons pass the class and goods id on through ToActivity. The countdown row and
 * button2 launch or install a companion app.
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

/************************************************
 * 			Name：DoodsList
 * 			作用：物品列表
************************************************/
public class DoodsList extends PublicClass implements AdapterView.OnItemClickListener{
	
	private ListView listView = null;
	private Button button1,button2;
	/**
	 * Set from the extra with 0 as default; any value above 0 switches the query from the user
	 * filter to the class filter and keeps both buttons visible.
	 */
	private int ClassID = 0;//读取上个界面传进来的变量
	private String UserID;
	
	/**
	 * Parallel to the list rows: index 0 is "title", then one goods id per row in query order,
	 * then possibly "AD1"; onItemClick reads it by position.
	 */
	private String[] RowIDs;
	
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this); 
        // Checked on every return to the foreground: when IfLogin2 reports false the screen
        // finishes and System.exit ends the whole process.
        if(!IfLogin2()){finish();System.exit(0);}
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this); 
    }
    
	@Override
	public void onBackPressed() 
	{
		// Back ends the process instead of returning to an earlier activity.
		finish();
		System.exit(0);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The window feature must be requested before super.onCreate and setContentView add
		// content, otherwise requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);	
		
		UserID = GetPreferences("UserID", "0");
		
		//读取<外部传入>变量
		ClassID = StringOper.getListActivityString(this, "ClassID", 0);
			
		//绘制页面
        setContentView(R.layout.list3);  
        
	    //绑定xml
        BindingLayout();
		
        //define MyDB,SQLiteDatabase objects
        SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
        
        // The class filter replaces the user filter rather than adding to it, so ClassID 3 gives
        // "where ClassID=3"; without a class both buttons are hidden.
        String where = "where UserID="+UserID;
        if(ClassID > 0){where = "where ClassID="+ClassID;}else{button1.setVisibility(View.GONE);button2.setVisibility(View.GONE);}
        
        //查询物品,按库存升序
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods", where, "order by Stock asc");
		// Sized for the header, every cursor row and the optional countdown row: 4 goods give 6
		// slots, indices 0 to 5.
		RowIDs = new String[cursor.getCount() + 2];//标题、每个物品和生日倒计时各一行

		
		//列表数据,第一行为标题
		List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>();
		
		// Index 0 holds the header; its "title" marker makes onItemClick ignore taps on it.
		int Row = 0;RowIDs[Row] = "title";Map<String,Object> map = new HashMap<String,Object>();
		map.put("TextView01","");
		map.put("TextView02","物品名称");
		map.put("TextView03","库存");
		lists.add(map);

		while(cursor.moveToNext())
		{
			Row++;
			
			// Storing the id at the same index as the map added below keeps RowIDs aligned with
			// list positions.
			RowIDs[Row] = cursor.getString(cursor.getColumnIndex("id"));//记录id
			
			Map<String,Object> map2 = new HashMap<String,Object>();
			
			// A running number starting at 1, in query order, so the lowest stock is numbered
			// first.
			map2.put("TextView01",String.valueOf(Row));
			map2.put("TextView02",cursor.getString(cursor.getColumnIndex("Name")));
			map2.put("TextView03",String.valueOf(cursor.getString(cursor.getColumnIndex("Stock"))));

			lists.add(map2);
		}

		// The countdown row is added only when more than two goods were read: with 3 goods Row
		// becomes 4 and "AD1" fills slot 4 of the 5-slot array.
		if(Row > 2)
		{
			Row++;RowIDs[Row] = "AD1";Map<String,Object> map3 = new HashMap<String,Object>();
			map3.put("TextView01","");
			map3.put("TextView02","生日倒计时");
			map3.put("TextView03","");
			lists.add(map3);
		}
		
				
		//SimpleAdapter(界面，数据集，每个item的布局文件，数据集中取的列名，item布局文件中的id>的列名)
		SimpleAdapter adapter = new SimpleAdapter(
				this,                                   //当前view
				lists,                                         //数据集
                R.layout.list_row,                      //item的布局文件
                new String[]                            //数据集中取的列名
                {"TextView01","TextView02","TextView03"},
                new int[]                               //item布局文件中的id>的列名
                {R.id.TextView01,R.id.TextView02,R.id.TextView03}
		);
		
		//绑定适配器到ListView上
		setListAdapter(adapter);

        listView = getListView();
        listView.setOnItemClickListener(this);  
        
        // The cursor has already been read to the end before the helper is closed.
        SO.closeButDoNotDelete();

        button1.setText("添加物品");
        
        // Row is still 0 only when the query returned no rows, so the prompt to add goods appears
        // only for an empty list.
        if(Row == 0)
        {
        	LocatableMessage("\n\n请点击添加物品!\n\n", 0, 200);
        }

        
        button1.setOnClickListener(new View.OnClickListener() {  
	        @Override  
	         public void onClick(View v) 
	        {  
	           // The add screen gets the current ClassID as text and an empty id.
	           ToActivity(DoodsAdd.class, String.valueOf(ClassID), "");
	        }  
        });
        
        
        button2.setOnClickListener(new View.OnClickListener() {  
	        @Override  
	         public void onClick(View v) 
	        {  
	           ToWebsiteDirectory();
	        }  
        });
	}
	
	/**
	 * CLEAR_TOP finishes any activities above cls when cls is already in the task; the goods id is
	 * sent under both "id" and "GoodsID".
	 */
	public void ToActivity(Class<?> cls,String ClassIDXC,String idXC)//跳转到指定页面
	{
    	Intent intent = new Intent();
    	
    	//销毁所有打开的Activity,防止回到程序界面时程序崩溃
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
    	//设置跳转的Activity
    	intent.setClass(this, cls);	          
        intent.putExtra("ClassID", ClassIDXC);
        intent.putExtra("id", idXC);
        intent.putExtra("GoodsID", idXC);
    	startActivity(intent);
	}
	
	/**
	 * Starts the companion app by explicit component when it is installed. Otherwise it deletes
	 * any earlier copy of its package file, copies it from the raw resource into the db folder on
	 * external storage and hands it to the installer.
	 */
	public void ToWebsiteDirectory()//跳转到指定页面
	{
	    String PackageName  = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
	    String MainActivity  = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		if(ApkOper.isAvilible(this, PackageName))//判断是否存在应用
		{ 
		    Intent i = new Intent(); 
		    ComponentName cn = new ComponentName(PackageName, MainActivity); 
		    i.setComponent(cn); 
	        // A negative request code makes startActivityForResult act like startActivity, so no
	        // result comes back.
	        this.startActivityForResult(i, -1); 
		}
		else
		{
	    	final String Path = FileOper.GetSDDirectory() + "db";
	    	final String FilePath = Path + "/yesllwzdq.apk";
	    	
	    	File file = new File(FilePath);
	    
	    	FileOper fo = new FileOper();
	    	fo.deleteFile(file);
	    	
	    	//把安装包由/res/raw复制到SD卡的db目录里
	    	FileOper.MemoryFileToSD(DoodsList.this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);
	    	
	    	ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
	    	
		}
	}
		
	/**
	 * Same flow as ToWebsiteDirectory with another package and raw resource; reached from the
	 * countdown row.
	 */
	public void ToCountdown()//跳转到指定页面
	{
	    String PackageName  = "com.example.DaoJiShiRuanJian12345";
	    String MainActivity  = "com.example.DaoJiShiRuanJian12345.MainActivity";
		
		if(ApkOper.isAvilible(this, PackageName))//判断是否存在应用
		{ 
		    Intent i = new Intent(); 
		    ComponentName cn = new ComponentName(PackageName, MainActivity); 
		    i.setComponent(cn); 
	        this.startActivityForResult(i, -1); 
		}
		else
		{
	    	final String Path = FileOper.GetSDDirectory() + "db";
	    	final String FilePath = Path + "/djsrj.apk";
	    	
	    	File file = new File(FilePath);
	    
	    	FileOper fo = new FileOper();
	    	fo.deleteFile(file);
	    	
	    	//把安装包由/res/raw复制到SD卡的db目录里
	    	FileOper.MemoryFileToSD(this, "db", "djsrj.apk", R.raw.djsrj);
	    	
	    	ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","djsrj.apk");
	    	
		}
	}


	@Override 
    public boolean onCreateOptionsMenu(Menu menu) 
	{ 
        return true; 
    }

 
	//点击列表项:广告行打开倒计时软件,物品行弹出操作对话框
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// position indexes RowIDs directly because both were filled in the same order; the header
		// row falls through both branches and does nothing.
		if(StringOper.equals(RowIDs[position], "AD1"))
		{
	        ToCountdown();
		}
		else
		if(!StringOper.equals(RowIDs[position], "title"))
		{
			// Only the text before the first comma of the stored id is passed; an id without
			// commas passes whole.
			ShowAlertDialog(String.valueOf(ClassID),RowIDs[position].split(",")[0]);
		}
	}


//------------------------------------------------------自定义的方法-------------------------------------------------------------------------------------------
	/************************************************************
	*							Name:BindingLayout
	*                           Description:
	*                           	绑定布局控件
	************************************************************/
	public void BindingLayout()
	{
		// Must run after setContentView, because findViewById searches the inflated list3 layout;
		// onCreate calls it in that order before using the buttons.
		button1 = (Button)findViewById(R.id.button1);
		button2 = (Button)findViewById(R.id.button2);
	}
	
	/**
	 * The dialog is shown before its window gets the custom layout, so alert_dialog3 replaces the
	 * default content. Each of the five buttons opens a different screen with the same class and
	 * goods id, and none of them dismisses the dialog.
	 */
	private void ShowAlertDialog(final String ClassIDXC,final String idXC)
	{
	    AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();

	    AlertDialog1.show();

	    Window window1 = AlertDialog1.getWindow();

	    window1.setContentView(R.layout.alert_dialog3);  

	    
	    Button Button01 = (Button) window1.findViewById(R.id.Button01);// 获取按钮对象  
	    Button01.setOnClickListener(new View.OnClickListener() 
	    {  
	         @Override  
	         public void onClick(View v) 
	         {  
	        	ToActivity(DoodsEdit.class, ClassIDXC, idXC);
	         }  
	    });
	    
	    Button Button02 = (Button) window1.findViewById(R.id.Button02);// 获取按钮对象  
	    Button02.setOnClickListener(new View.OnClickListener() 
	    {  
	         @Override  
	         public void onClick(View v) 
	         {  
	        	ToActivity(StorageAdd.class, ClassIDXC, idXC);
	         }  
	    });
	    
	    Button Button03 = (Button) window1.findViewById(R.id.Button03);// 获取按钮对象  
	    Button03.setOnClickListener(new View.OnClickListener() 
	    {  
	         @Override  
	         public void onClick(View v) 
	         {  
	           ToActivity(WithdrawAdd.class, ClassIDXC, idXC);
	         }  
	    });
	    
	    Button Button04 = (Button) window1.findViewById(R.id.Button04);// 获取按钮对象  
	    Button04.setOnClickListener(new View.OnClickListener() 
	    {  
	         @Override  
	         public void onClick(View v) 
	         {  
	        	ToActivity(WithdrawList.class, ClassIDXC, idXC);
	         }  
	    });
	    
	    Button Button05 = (Button) window1.findViewById(R.id.Button05);// 获取按钮对象  
	    Button05.setOnClickListener(new View.OnClickListener() 
	    {  
	         @Override  
	         public void onClick(View v) 
	         {  
	        	ToActivity(StorageList.class, ClassIDXC, idXC);
	         }  
	    });
	}

}
