/*
 * Builds one DAO per table for a database session. Each DAO works on a clone of the DaoConfig
 * given for its class, with its own identity scope of the requested type. Sessions built from the
 * same map therefore do not share cached entities. The map must hold a config for every one of the
 * six DAO classes.
 */
package com.drabefen.fastmeetingcloud;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session of the app's greenDAO database: one DAO of each table, on configs of its own with the
 * identity scope asked for.
 */
public class AppDaoSession extends AbstractDaoSession {

    private final AccountDao accountDao;
    private final ConfigDao configDao;
    private final ContactDao contactDao;
    private final HistoryDao historyDao;
    private final MessageDao messageDao;
    private final SettingDao settingDao;

    public AppDaoSession(Database db, IdentityScopeType type,
                         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        accountDao = new AccountDao(config(daoConfigMap, AccountDao.class, type), this);
        configDao = new ConfigDao(config(daoConfigMap, ConfigDao.class, type), this);
        contactDao = new ContactDao(config(daoConfigMap, ContactDao.class, type), this);
        historyDao = new HistoryDao(config(daoConfigMap, HistoryDao.class, type), this);
        messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
        settingDao = new SettingDao(config(daoConfigMap, SettingDao.class, type), this);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // A DAO class missing from the map gives null here, and the clone call throws a
        // NullPointerException. Cloning keeps the template in the map free of this session's
        // identity scope.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }
}
