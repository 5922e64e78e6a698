/*
 * Plugin entry point: on enable it creates and loads config.yml and messages.yml, then constructs
 * the database, authentication, message and registry helpers in that order, each given this
 * plugin. Getters hand out the loaded configurations and the JDBC template, and the save methods
 * write a given configuration back under its matching file name.
 */
package us.telbenor.minecraft.AdminAuth;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import springframework.springjdbclib.jdbc.core.JdbcTemplate;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Database;
import us.telbenor.minecraft.AdminAuth.util.FileManager;
import us.telbenor.minecraft.AdminAuth.util.Messages;
import us.telbenor.minecraft.AdminAuth.util.Registry;

public class AdminAuth extends JavaPlugin {
	
	/**
	 * Built at construction time with this plugin, so it exists before onEnable calls createFiles.
	 */
	private FileManager fileMgr = new FileManager(this);
	
	//File configs
	private FileConfiguration config;
	private FileConfiguration messages;
	
	public void onEnable() {
		createFiles();
		new Database(this);
		// Read only after new Database(this) has run, so the static field is taken once that
		// constructor has finished.
		template = Database.template;
		new Authentication(this);
		new Messages(this);
		new Registry(this);
	}
	
	public void onDisable() {
		
	}
	
	/* 
	 * File config methods
	 */
	public FileConfiguration getConfig() {
		// Null until onEnable has called loadFiles, since this field is assigned nowhere else.
		return config;
	}
	
	public FileConfiguration getMessages() {
		return messages;
	}
	
	public void saveMessages(FileConfiguration input) {
		fileMgr.saveFile(input, "messages.yml");
	}
	
	public void saveConfig(FileConfiguration input) {
		fileMgr.saveFile(input, "config.yml");
	}
	
	private void createFiles() {
		fileMgr.createFile("config.yml");
		fileMgr.createFile("messages.yml");
		loadFiles();
	}
	
	private void loadFiles() {
		config = fileMgr.loadFile("config.yml");
		messages = fileMgr.loadFile("messages.yml");
	}
	
	private JdbcTemplate template;
	public JdbcTemplate getTemplate() {
		return template;
	}
	
}
