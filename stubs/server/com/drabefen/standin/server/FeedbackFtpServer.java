package com.drabefen.standin.server;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stands in for the meeting server's FTP server for crash, feedback and report files (the
 * "ERR_HOMEPAGE" service): a real FTP server (Apache MINA FtpServer) on 127.0.0.1 with one
 * account whose home is a folder of the test's choosing, holding the folders the app is told to
 * upload into.
 */
public final class FeedbackFtpServer {

    public static final String USER = "feedback";
    public static final String PASSWORD = "uploads";
    public static final String FEEDBACK_DIR = "feedback";

    private final FtpServer server;
    private final Listener listener;
    private final File root;

    private FeedbackFtpServer(FtpServer server, Listener listener, File root) {
        this.server = server;
        this.listener = listener;
        this.root = root;
    }

    /**
     * Starts the server on a free port; uploads land under root.
     */
    public static FeedbackFtpServer start(File root) throws FtpException {
        new File(root, FEEDBACK_DIR).mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(0);
        Listener listener = listenerFactory.createListener();
        factory.addListener("default", listener);
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(List.<Authority>of(new WritePermission()));
        users.save(user);
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
        return new FeedbackFtpServer(server, listener, root);
    }

    public void stop() {
        server.stop();
    }

    public File getFeedbackDir() {
        return new File(root, FEEDBACK_DIR);
    }

    /**
     * The FTP service as the meeting server's address list names it: its URL, the account and
     * the folders, as the attributes of the "ERR_HOMEPAGE" address.
     */
    public Map<String, Object> address() {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("ftpUsername", USER);
        attrs.put("ftpPassword", PASSWORD);
        attrs.put("feedbackDir", "/" + FEEDBACK_DIR);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("url", "ftp://127.0.0.1:" + listener.getPort());
        address.put("attrs", attrs);
        return address;
    }
}
