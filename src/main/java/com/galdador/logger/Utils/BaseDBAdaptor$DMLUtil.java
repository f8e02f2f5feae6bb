package com.galdador.logger.Utils;

import android.content.ContentValues;

public class BaseDBAdaptor$DMLUtil {
    final BaseDBAdaptor adaptor;

    public BaseDBAdaptor$DMLUtil(BaseDBAdaptor baseDBAdaptor) {
        adaptor = baseDBAdaptor;
    }

    public long update(BaseDao baseDao) {
        return update(baseDao, false);
    }

    public long update(BaseDao baseDao, boolean updateAll) {
        if (baseDao != null) {
            // exeDDL runs before every write so the DAO's table exists first.
            baseDao.exeDDL(this.adaptor.implemetationHolder);
            return this.adaptor.updateRow(baseDao.getContentValues(updateAll), baseDao.getTableName(),
                    baseDao.getPKey(), baseDao.getPValue().toString());
        }
        return 0;
    }

    public long insert(BaseDao baseDao, int oldVersion) {
        baseDao.exeDDL(this.adaptor.implemetationHolder);
        // Only inserts when the primary key is absent; -2 marks an existing row, apart from
        // insertRow's own results.
        if (!this.adaptor.isIdExists(baseDao.getTableName(), baseDao.getPKey(), baseDao.getPValue().toString()))
            return this.adaptor.insertRow(baseDao.getContentValues(), baseDao.getTableName(), oldVersion);
        return -2;
    }

    public long insert(String table, ContentValues cValues) {
        return this.adaptor.insertRow(cValues, table, 1);
    }

    public long delete(BaseDao baseDao) {
        baseDao.exeDDL(this.adaptor.implemetationHolder);
        return this.adaptor.deleteRow(baseDao.getTableName(), baseDao.getPKey(), baseDao.getPValue().toString());
    }
}
