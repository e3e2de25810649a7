/*
 * Shared helpers for screens: string settings kept in the private preferences named
 * CangKuGuanLiXiTong12345, the login check against tb_User, and positioned short toasts. The
 * instance methods forward to static versions that take a Context, so PublicClass can reuse them
 * without extending Activity. IfLogin is where the saved login (NameET, PasswordET, UserID) is
 * written, and only on a match; IfLogin2 re-runs IfLogin on whatever was saved last.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.MessageOper;
import android.Wei.SqliteOper;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

/************************************************
 * 			Name：PublicClass2
 * 			作用：各界面共用的方法：设置、登录、提示
************************************************/
public class PublicClass2 extends Activity {

	public String GetPreferences(String key, String defaultValue) {
		return GetPreferences(this, key, defaultValue);
	}

	public void SetPreferences(String key, String value) {
		SetPreferences(this, key, value);
	}

	public boolean IfLogin(String Name, String Password) {
		return IfLogin(this, Name, Password);
	}

	public boolean IfLogin2() {
		return IfLogin2(this);
	}

	public void LocatableMessage(String text, int x, int y) {
		MessageOper.LocatableMessage(this, text, x, y, Toast.LENGTH_SHORT);
	}

	// 列表界面(PublicClass)也用下面的方法
	static String GetPreferences(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("CangKuGuanLiXiTong12345", Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	static void SetPreferences(Context context, String key, String value) {
		// commit() writes synchronously, so a GetPreferences call right after sees the new value.
		context.getSharedPreferences("CangKuGuanLiXiTong12345", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	// 用户名和密码按注册时的小写比较，登录成功后保存 NameET、PasswordET 和 UserID
	static boolean IfLogin(Context context, String Name, String Password) {
		// Both inputs are lowercased before the query, so "Wang"/"PW" matches a row stored as
		// "wang"/"pw"; a null argument would throw here.
		Name = Name.toLowerCase();
		Password = Password.toLowerCase();
		SqliteOper SO = new SqliteOper(context, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// If several rows match, "order by id desc" makes the highest id the one saved as UserID.
		Cursor cursor = SO.PublicSelect("id", "tb_User", "where Name=? and Password=?", "order by id desc", Name, Password);
		boolean IfDone = cursor.moveToNext();
		if (IfDone) {
			// The lowercased values are saved, so a later login screen shows the name in lower
			// case.
			SetPreferences(context, "NameET", Name);
			SetPreferences(context, "PasswordET", Password);
			SetPreferences(context, "UserID", cursor.getString(0));
		}
		SO.closeButDoNotDelete();
		return IfDone;
	}

	// 保存的登录是否仍然有效
	static boolean IfLogin2(Context context) {
		// With nothing saved, both defaults are "", so the check passes only if tb_User has a row
		// with an empty name and password.
		return IfLogin(context, GetPreferences(context, "NameET", ""), GetPreferences(context, "PasswordET", ""));
	}
}
