/*
 * Stores GoqCompany records in a local SQLite table and reads them back. fetch is the one place
 * that turns a cursor row into an object. Writes go through one of two paths: the bulk save, which
 * inserts a whole list inside one transaction, or the single save, which scans existing ids to
 * choose between update and insert. The column lists in both save paths and in fetch must stay in
 * step with each other. Queries return either full objects or only the cName of matching rows, and
 * two cName-keyed updates set or clear user_add.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmenex.asproject.wutongphxxb.aboutinsure.dao.BaseDao;
import com.velmenex.asproject.wutongphxxb.bean.GoqCompany;
import com.velmenex.asproject.wutongphxxb.utils.EncryptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over the _velmenex_goqcompany table. The url, contacts, contactsTel and remark columns hold
 * encrypted text, and every other column is stored as given.
 */
public class GoqCompanyDao extends BaseDao{
	/**
	 * One helper serves both directions: save encrypts four fields and fetch decrypts them. Every
	 * call passes the same fixed key text, so that text must match everywhere or stored values
	 * will not decrypt back to what was written.
	 */
	private EncryptionUtils encryption = EncryptionUtils.getInstance();

	public GoqCompanyDao(Context context) {
		super(context);
	}

	/**
	 * Builds a new GoqCompany from the cursor's current row, looking each column up by name. It
	 * suits any query that returns all columns, as the select * queries here do. The caller moves
	 * and closes the cursor.
	 */
	private GoqCompany fetch(Cursor cursor) {
		GoqCompany goqcompany = new GoqCompany();
		goqcompany.setId(cursor.getInt(cursor.getColumnIndex("Id")));
		goqcompany.setName(cursor.getString(cursor.getColumnIndex("name")));
		goqcompany.setType(cursor.getInt(cursor.getColumnIndex("type")));
		goqcompany.setcName(cursor.getString(cursor.getColumnIndex("cName")));
		goqcompany.setCategory(cursor.getString(cursor.getColumnIndex("category")));
		goqcompany.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		goqcompany.setCanDisplay(cursor.getInt(cursor.getColumnIndex("canDisplay")));
		goqcompany.setUrl(encryption.decrypt("FR45Tgafdstf2354", cursor.getString(cursor.getColumnIndex("url"))));
		goqcompany.setContacts(encryption.decrypt("FR45Tgafdstf2354", cursor.getString(cursor.getColumnIndex("contacts"))));
		goqcompany.setContactsTel(encryption.decrypt("FR45Tgafdstf2354", cursor.getString(cursor.getColumnIndex("contactsTel"))));
		goqcompany.setRemark(encryption.decrypt("FR45Tgafdstf2354", cursor.getString(cursor.getColumnIndex("remark"))));
		goqcompany.setCust_id(cursor.getInt(cursor.getColumnIndex("cust_id")));
		goqcompany.setTime(cursor.getString(cursor.getColumnIndex("time")));
		goqcompany.setUser_add(cursor.getInt(cursor.getColumnIndex("user_add")));
		return goqcompany;
	}

	/**
	 * 批量添加公司
	 * 
	 * @param goqCompanies
	 */
	public boolean save(List<GoqCompany> goqCompanies) {
		// Bulk insert in one transaction. If any insert throws, the exception is printed,
		// setTransactionSuccessful is skipped and the whole batch rolls back. Returns true only
		// when the batch was committed.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// An empty list skips the loop, commits an empty transaction and returns true.
			for(int i = 0; i < goqCompanies.size(); i++ ){
				GoqCompany goqcompany = goqCompanies.get(i);
				// The last bound value is a fixed 0 for user_add, so every row written by this
				// path starts with the flag cleared, whatever the object holds.
				db.execSQL(
						"insert into _velmenex_goqcompany(Id,name,type,cName,category,status,canDisplay,url,contacts,contactsTel,remark,cust_id,time,user_add) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { goqcompany.getId() ,
								goqcompany.getName() ,
								goqcompany.getType() ,
								goqcompany.getcName() ,
								goqcompany.getCategory() ,
								goqcompany.getStatus() ,
								goqcompany.getCanDisplay() ,
								encryption.encrypt("FR45Tgafdstf2354", goqcompany.getUrl()) ,
								encryption.encrypt("FR45Tgafdstf2354", goqcompany.getContacts()) ,
								encryption.encrypt("FR45Tgafdstf2354", goqcompany.getContactsTel()) ,
								encryption.encrypt("FR45Tgafdstf2354", goqcompany.getRemark()) ,
								goqcompany.getCust_id() ,
								goqcompany.getTime(),
								(Integer)0
						});
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 添加或更新单个公司
	 * 
	 * @param goqCompany
	 */
	public void save(GoqCompany goqCompany) {
		// This is an upsert keyed on Id. Every id in the table is read and compared in Java
		// against goqCompany.getId(), stopping at the first match.
		SQLiteDatabase db = getWritableDatabase();
		boolean isHasOrder = false;
		Cursor cursor = null;
		try {
			// The lowercase alias id becomes the cursor's column name, and the getColumnIndex
			// lookup below relies on that name.
			cursor = db.rawQuery("select id from _velmenex_goqcompany", null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				if (id == goqCompany.getId()) {
					isHasOrder = true;
					break;
				}
			}
		} catch (Exception e) {
			// A failed scan is only printed. The flag keeps its value, which is false unless a
			// match was seen first, so the method then goes on to insert.
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// Unlike the bulk save, both branches write user_add from the object. An exception from
		// either execSQL is not caught here, so it reaches the caller.
		if (isHasOrder) {
			db.execSQL(
					"update _velmenex_goqcompany set name = ?,type = ?,cName= ?,category= ?,status= ?,canDisplay= ?,url= ?,contacts= ?,contactsTel= ?,remark= ?,cust_id= ?,time = ?,user_add = ? where Id = ?",
					new Object[] { goqCompany.getName() ,
							goqCompany.getType() ,
							goqCompany.getcName() ,
							goqCompany.getCategory() ,
							goqCompany.getStatus() ,
							goqCompany.getCanDisplay() ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getUrl()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getContacts()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getContactsTel()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getRemark()) ,
							goqCompany.getCust_id() ,
							goqCompany.getTime(),
							goqCompany.getUser_add(),
							goqCompany.getId()});
		} else {
			db.execSQL(
					"insert into _velmenex_goqcompany(Id,name,type,cName,category,status,canDisplay,url,contacts,contactsTel,remark,cust_id,time,user_add) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { goqCompany.getId() ,
							goqCompany.getName() ,
							goqCompany.getType() ,
							goqCompany.getcName() ,
							goqCompany.getCategory() ,
							goqCompany.getStatus() ,
							goqCompany.getCanDisplay() ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getUrl()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getContacts()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getContactsTel()) ,
							encryption.encrypt("FR45Tgafdstf2354", goqCompany.getRemark()) ,
							goqCompany.getCust_id() ,
							goqCompany.getTime(),
							goqCompany.getUser_add()});
		}
	}

	/**
	 * Returns the last row the cursor yields for this cName, or null when none match.
	 * String.valueOf turns a null cName into the text "null", which is then matched literally.
	 */
	public GoqCompany selectgoqCompanyBycName(String cName) {
		SQLiteDatabase db = getReadableDatabase();
		GoqCompany goqCompany = null;
		String sql = "select * from _velmenex_goqcompany where cName=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(cName) });
		while (cursor.moveToNext()) {
			goqCompany = fetch(cursor);
		}
		cursor.close();
		return goqCompany;
	}
	/**
	 * Sets user_add to 1 on every row with this cName through rawQuery. It then returns the last
	 * row the cursor yields, or null if it yields none.
	 */
	public GoqCompany updateBycName(String cName) {
		SQLiteDatabase db = getReadableDatabase();
		GoqCompany goqCompany = null;
		String sql = "update _velmenex_goqcompany set user_add = 1 where cName = ?" ;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(cName) });
		while (cursor.moveToNext()) {
			goqCompany = fetch(cursor);
		}
		cursor.close();
		return goqCompany;
	}

	/**
	 * Clears user_add and overwrites category for every row with this cName. The bind values
	 * follow placeholder order, category first and then cName; the return value follows the same
	 * rule as updateBycName.
	 */
	public GoqCompany deleteBycName(String cName,String category) {
		SQLiteDatabase db = getReadableDatabase();
		GoqCompany goqCompany = null;
		String sql = "update _velmenex_goqcompany set user_add = 0,category= ? where cName = ?" ;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(category), String.valueOf(cName) });
		while (cursor.moveToNext()) {
			goqCompany = fetch(cursor);
		}
		cursor.close();
		return goqCompany;
	}
	 //物流
	public List<String> selectCommonUseWlCp() {
		List<String> goqCompanies = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// Lists the cName of every type 1 row in cursor order, building each full object through
		// fetch and keeping only cName. No rows gives an empty list.
		String sql = "select * from _velmenex_goqcompany where type = 1";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			GoqCompany goqcompany = fetch(cursor);
			String name = goqcompany.getcName();
			goqCompanies.add(name);
		}
		cursor.close();
		return goqCompanies;
	}
	/**
	 * Same as the list above, but for rows with type 3.
	 */
	public List<String> selectCommonUseKdCp() {
		List<String> goqCompanies = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from _velmenex_goqcompany where type = 3";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			GoqCompany goqcompany = fetch(cursor);
			String name = goqcompany.getcName();
			goqCompanies.add(name);
		}
		cursor.close();
		return goqCompanies;
	}
	/**
	 * Keeps type 1 rows whose user_add is 0 and whose category falls outside the text range 'a' to
	 * 'z'. For example, category "c" lies in that range and is excluded, while "A" (sorts before
	 * 'a') and "zz" (sorts after 'z') are kept. A null category makes NOT IN yield null, so those
	 * rows are dropped too.
	 */
	public List<String> selectUnCommonUseWlCp() {
		List<String> goqCompanies = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from _velmenex_goqcompany where type = 1 " +
				" and " +
				"(user_add = 0 and category not IN(select category from _velmenex_goqcompany where category >= 'a' and category <= 'z'))";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			GoqCompany goqcompany = fetch(cursor);
			String name = goqcompany.getcName();
			goqCompanies.add(name);
		}
		cursor.close();
		return goqCompanies;
	}
	/**
	 * Type 3 version of the filter above, with the same user_add and category rules.
	 */
	public List<String> selectUnCommonUseKdCp() {
		List<String> goqCompanies = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from _velmenex_goqcompany where type = 3 " +
				" and " +
				"(user_add = 0 and category not IN(select category from _velmenex_goqcompany where category >= 'a' and category <= 'z'))";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			GoqCompany goqcompany = fetch(cursor);
			String name = goqcompany.getcName();
			goqCompanies.add(name);
		}
		cursor.close();
		return goqCompanies;
	}
	/**
	 * Returns every row as a full object in cursor order. An empty table gives an empty list,
	 * never null.
	 */
	public List<GoqCompany> selectAll() {
		List<GoqCompany> goqCompanies = new ArrayList<GoqCompany>();

		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from _velmenex_goqcompany";
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			GoqCompany goqcompany = fetch(cursor);
			goqCompanies.add(goqcompany);
		}
		cursor.close();
		return goqCompanies;
	}
}
