// Stand-in for the afinal library's FinalDb ORM (not served by any registry): a table per class,
// a column per field and an "id" int key, over android.database.sqlite.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
	private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	/** One open database per file, as the library keeps it. */
	public static synchronized FinalDb create(Context context) {
		String path = context.getDatabasePath("afinal.db").getPath();
		if (!instances.containsKey(path)) {
			instances.put(path, new FinalDb(context));
		}
		return instances.get(path);
	}

	public void save(Object entity) {
		try {
			long id = db.insertOrThrow(table(entity.getClass()), null, values(entity));
			// Writes the new row id back into the entity; afinal's save leaves the id field
			// untouched, and only its saveBindId does that.
			field(entity.getClass(), "id").setInt(entity, (int) id);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(Object entity) {
		try {
			db.update(table(entity.getClass()), values(entity), "id = ?",
					new String[] { String.valueOf(field(entity.getClass(), "id").get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null);
	}

	/** where 为调用方给出的 SQL 条件，原样使用 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, where);
	}

	private <T> List<T> query(Class<T> clazz, String where) {
		List<T> list = new ArrayList<T>();
		// Rows come back ordered by id; afinal's findAll issues a plain SELECT with no ORDER BY.
		Cursor cursor = db.query(table(clazz), null, where, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields(clazz)) {
					int i = cursor.getColumnIndex(f.getName());
					if (cursor.isNull(i)) {
						continue;
					}
					Class<?> type = f.getType();
					if (type == int.class) {
						f.setInt(entity, cursor.getInt(i));
					} else if (type == long.class) {
						f.setLong(entity, cursor.getLong(i));
					} else if (type == double.class) {
						f.setDouble(entity, cursor.getDouble(i));
					} else {
						f.set(entity, cursor.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			Object value = f.get(entity);
			if (!f.getName().equals("id")) {
				values.put(f.getName(), value == null ? null : value.toString());
			}
		}
		return values;
	}

	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : fields(clazz)) {
			if (!f.getName().equals("id")) {
				columns.append(", ").append(f.getName());
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
		return name;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field field(Class<?> clazz, String name) {
		for (Field f : fields(clazz)) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no " + name);
	}
}
