package cn.com.sellato;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * Apache MINA sshd as the SSH host of a remote computer, on 127.0.0.2 and a free port: password
 * login for one user, and each command is recorded with its first line of input (sudo's
 * password) as "command <line"; nothing is run.
 */
public class SshPeer {

	public static SshServer start(String user, String password, List<String> commands) throws Exception {
		// a host this computer has not reached before: its new key is not refused as changed
		Files.deleteIfExists(Paths.get("config", "known_hosts"));
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.2");
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
		sshd.setCommandFactory((channel, command) -> new RecordingCommand(command, commands));
		sshd.start();
		return sshd;
	}

	static class RecordingCommand implements Command {
		final String command;
		final List<String> commands;
		InputStream in;
		ExitCallback exit;

		RecordingCommand(String command, List<String> commands) {
			this.command = command;
			this.commands = commands;
		}

		public void setInputStream(InputStream in) {
			this.in = in;
		}

		public void setOutputStream(OutputStream out) {
		}

		public void setErrorStream(OutputStream err) {
		}

		public void setExitCallback(ExitCallback exit) {
			this.exit = exit;
		}

		public void start(ChannelSession channel, Environment env) {
			new Thread(() -> {
				String line = null;
				try {
					line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
				} catch (Exception e) {
				}
				commands.add(command + " <" + line);
				exit.onExit(0);
			}).start();
		}

		public void destroy(ChannelSession channel) {
		}
	}
}
