/*
 * Gives list screens, which extend ListActivity rather than Activity, the same preference,
 * saved-login check and positioned-toast helpers as PublicClass2 by forwarding to its static
 * methods. Delete opens the app database, removes the rows the where clause selects, and closes it
 * again.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.MessageOper;
import android.Wei.SqliteOper;
import android.app.ListActivity;
import android.widget.Toast;

/************************************************
 * 			Name：PublicClass
 * 			作用：列表界面共用的方法，与 PublicClass2 相同，另有删除记录
************************************************/
public class PublicClass extends ListActivity {

	public String GetPreferences(String key, String defaultValue) {
		return PublicClass2.GetPreferences(this, key, defaultValue);
	}

	public boolean IfLogin2() {
		return PublicClass2.IfLogin2(this);
	}

	public void LocatableMessage(String text, int x, int y) {
		MessageOper.LocatableMessage(this, text, x, y, Toast.LENGTH_SHORT);
	}

	/**
	 * Each call opens and closes its own SqliteOper, and the where text is passed to PublicDelete
	 * as given.
	 */
	public void Delete(String table, String where) {
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		SO.PublicDelete(table, where);
		SO.closeButDoNotDelete();
	}
}
