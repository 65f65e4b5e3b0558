/*
 * Opens a MySQL connection from the plugin's "mysql" config section when constructed, creates the
 * granter table and runs parameterized statements on that one shared connection. Both execute and
 * executeQuery wrap the query in a Thread subclass whose constructor calls run directly, so the
 * statement runs on the calling thread and finishes before the method returns. executeQuery
 * returns the ResultSet, or null if the query threw.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.ConfigurationSection;

public class Database {
	private Plugin plugin;
	private Connection connection;

	public Database(Plugin plugin) {
		this.plugin = plugin;
		connect();
	}

	public void connect() {
		try {

			// If the driver class is missing, the exception is printed and connection stays null,
			// so hasConnected then returns false.
			Class.forName("com.mysql.jdbc.Driver");

			connection = DriverManager.getConnection(
					"jdbc:mysql://" + getConfig().getString("host") + ":" + getConfig().getString("port") + "/"
							+ getConfig().getString("database") + "?useSSL=" + getConfig().getBoolean("useSSL")
							+ "&useUnicode=true&characterEncoding=cp1251&autoReconnect=true",
					getConfig().getString("user"), getConfig().getString("password"));

			// If the table already exists, ExecuteThread prints the error and connect still logs success.
			execute("CREATE TABLE " + getConfig().getString("database")
					+ ".granter ( name CHAR(16) NOT NULL , groupgive CHAR(16) NOT NULL , grants INT NOT NULL )",
					new Object[] {});

			plugin.getLogger().info("Соединение с базой данных успешно установлено.");
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Settings are read fresh from the "mysql" section on every call, so a reloaded config applies
	 * on the next connect.
	 */
	private ConfigurationSection getConfig() {
		return plugin.getConfig().getConfigurationSection("mysql");
	}

	public boolean hasConnected() {
		try {
			// A connection that was never opened throws here, and the catch turns that into false.
			return !connection.isClosed();
		} catch (Exception e) {
			return false;
		}
	}

	public void execute(String query, Object[] data) {
		new ExecuteThread(query, data);
	}

	public ResultSet executeQuery(String query, Object[] data) {
		return new ResultThread(query, data).get();
	}

	public void disconnect() {
		try {
			connection.close();
		} catch (Exception e) {

		}
	}

	class ExecuteThread extends Thread {
		private String query;
		private Object data[];

		public ExecuteThread(String query, Object[] data) {
			this.query = query;
			this.data = data;
			run();
		}

		public void run() {
			try (PreparedStatement statement = connection.prepareStatement(query)) {
				// JDBC counts this timeout in seconds.
				statement.setQueryTimeout(2000);
				// Binds the values in order to the 1-based placeholders; an empty array binds
				// nothing.
				for (int i = 0; i < data.length; i++)
					statement.setObject(i + 1, data[i]);
				statement.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class ResultThread extends Thread {
		private ResultSet result;
		private String query;
		private Object data[];

		public ResultSet get() {
			return result;
		}

		public ResultThread(String query, Object[] data) {
			this.query = query;
			this.data = data;
			run();
		}

		public void run() {
			try {
				// The statement is left open because closing it would also close the ResultSet
				// handed to the caller.
				PreparedStatement statement = connection.prepareStatement(query);
				statement.setQueryTimeout(2000);
				for (int i = 0; i < data.length; i++)
					statement.setObject(i + 1, data[i]);
				result = statement.executeQuery();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
