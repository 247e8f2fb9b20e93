/*
 * Stores UserInfos rows in a local SQLite database through a SQLiteOpenHelper built in the
 * constructor. COLUMNS sets the table schema and also the order in which findAll and values map
 * columns to fields, so all three must change together. Each public method opens the database,
 * runs one operation and then closes the helper.
 */
package com.belrivel.phonerepairkt.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrivel.phonerepairkt.bean.UserInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地用户资料
 */
public class UserInfoDao {

	private static final String TABLE = "userinfos";
	/**
	 * The order matters: findAll reads v[0] to v[12] and values builds its array in exactly this
	 * order, so inserting a column in the middle shifts every mapping.
	 */
	private static final String[] COLUMNS = { "username", "qq", "email", "birthday", "phone", "sex", "likeBrand",
			"likeCar", "likeFoods", "likeSports", "likeCity", "likeGame", "hobby" };

	private Context context;
	private SQLiteOpenHelper helper;

	public UserInfoDao(Context context) {
		this.context = context;
		// The database is at version 1 with an empty onUpgrade, so raising the version leaves the
		// old table as it is.
		helper = new SQLiteOpenHelper(context, "userinfo.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Produces "CREATE TABLE userinfos (u_id INTEGER PRIMARY KEY, username TEXT, ...,
				// hobby TEXT)" from COLUMNS.
				StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (u_id INTEGER PRIMARY KEY");
				for (String column : COLUMNS) {
					sql.append(", ").append(column).append(" TEXT");
				}
				db.execSQL(sql.append(")").toString());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public List<UserInfos> findAll() {
		List<UserInfos> list = new ArrayList<UserInfos>();
		// Selects every row, with no filter or ordering.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				String[] v = new String[COLUMNS.length];
				for (int i = 0; i < COLUMNS.length; i++) {
					// Each column is looked up by name, so the order of columns in the cursor does
					// not matter.
					v[i] = cursor.getString(cursor.getColumnIndex(COLUMNS[i]));
				}
				UserInfos info = new UserInfos();
				info.setU_id(cursor.getInt(cursor.getColumnIndex("u_id")));
				info.setUsername(v[0]);
				info.setQq(v[1]);
				info.setEmail(v[2]);
				info.setBirthday(v[3]);
				info.setPhone(v[4]);
				info.setSex(v[5]);
				info.setLikeBrand(v[6]);
				info.setLikeCar(v[7]);
				info.setLikeFoods(v[8]);
				info.setLikeSports(v[9]);
				info.setLikeCity(v[10]);
				info.setLikeGame(v[11]);
				info.setHobby(v[12]);
				list.add(info);
			}
		} finally {
			// Closing in finally releases the cursor and the database even if a read throws.
			cursor.close();
			helper.close();
		}
		return list;
	}

	public void insert(UserInfos info) {
		helper.getWritableDatabase().insert(TABLE, null, values(info));
		helper.close();
	}

	/** 按u_id修改 */
	public void update(UserInfos info) {
		// Rows are matched on u_id; if no row matches, nothing changes.
		helper.getWritableDatabase().update(TABLE, values(info), "u_id = ?", new String[] { String.valueOf(info.getU_id()) });
		helper.close();
	}

	private static ContentValues values(UserInfos info) {
		String[] v = { info.getUsername(), info.getQq(), info.getEmail(), info.getBirthday(), info.getPhone(),
				info.getSex(), info.getLikeBrand(), info.getLikeCar(), info.getLikeFoods(), info.getLikeSports(),
				info.getLikeCity(), info.getLikeGame(), info.getHobby() };
		ContentValues values = new ContentValues();
		// u_id is included, so update also writes the key back with its same value.
		values.put("u_id", info.getU_id());
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], v[i]);
		}
		return values;
	}
}
