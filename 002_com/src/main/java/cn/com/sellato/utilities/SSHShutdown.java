package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.io.File;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * Shuts a Linux host down over SSH with a user and password. root runs "shutdown -h now"; any
 * other user runs it through "sudo -S", which reads the same password from standard input. A
 * host's key is kept in config/known_hosts at its first shutdown, and a changed key is refused
 * from then on. The port is the setting
 * "sshPort" (a JVM system property of that name wins over the key in config/ups.properties;
 * default 22), the same for every host.
 */
public class SSHShutdown {
	private static Logger logger = Logger.getLogger(SSHShutdown.class);

	private String ip;
	private String user;
	private String pwd;

	public SSHShutdown(String ip, String user, String pwd) {
		this.ip = ip;
		this.user = user;
		this.pwd = pwd;
	}

	/** Failures are logged, not thrown. */
	public void sendShutdownCommand() {
		Session session = null;
		ChannelExec channel = null;
		try {
			int port = Integer.parseInt(System.getProperty("sshPort", Config.getString("sshPort", "22")));
			JSch jsch = new JSch();
			File knownHosts = new File("config", "known_hosts");
			knownHosts.createNewFile();
			jsch.setKnownHosts(knownHosts.getPath());
			HostKey[] known = jsch.getHostKeyRepository().getHostKey(port == 22 ? ip : "[" + ip + "]:" + port, null);
			session = jsch.getSession(user, ip, port);
			session.setPassword(pwd);
			Properties config = new Properties();
			// "no" takes an unknown host's key and writes it to known_hosts; "yes" checks it.
			config.put("StrictHostKeyChecking", known == null || known.length == 0 ? "no" : "yes");
			session.setConfig(config);
			session.connect(10000);

			boolean root = "root".equals(user);
			String command = root ? "shutdown -h now" : "sudo -S -p '' shutdown -h now";
			channel = (ChannelExec) session.openChannel("exec");
			channel.setCommand(command);
			OutputStream in = channel.getOutputStream();
			channel.connect(10000);
			if (!root) {
				in.write((pwd + "\n").getBytes("UTF-8"));
				in.flush();
			}
			// Waits up to 10 s for the command to end (the host may drop the link first).
			for (int i = 0; i < 100 && !channel.isClosed(); i++) {
				Thread.sleep(100);
			}
			logger.info("SSH shutdown sent to " + ip + ", exit status " + channel.getExitStatus());
		} catch (Exception e) {
			logger.error("SSH shutdown of " + ip + " failed: " + e.getMessage());
		} finally {
			if (channel != null) {
				channel.disconnect();
			}
			if (session != null) {
				session.disconnect();
			}
		}
	}
}
