/*
 * Plain data holder for one app record, including a nested array of More_app_list entries. It has
 * no logic: each getter returns whatever its setter last stored, or null before that.
 */
package pelnobex.man.tshirt.photo.editor.model;

public class App_list {
	
	private String logo;
	private String firebase_push_key;
	/**
	 * Dates and store links are kept as raw Strings, and nothing here parses or checks them.
	 */
	private String create_date;
	private String playstore_link;
	private String package_name;
	private String group_id;
	/**
	 * The setter stores and the getter returns the array reference itself, so changes made through
	 * either are seen by every holder; the array may be null.
	 */
	private More_app_list[] more_app_list;
	private String application_id;
	private String app_name;
	private String appstore_link;

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getFirebase_push_key() {
		return firebase_push_key;
	}
	public void setFirebase_push_key(String firebase_push_key) {
		this.firebase_push_key = firebase_push_key;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getPlaystore_link() {
		return playstore_link;
	}
	public void setPlaystore_link(String playstore_link) {
		this.playstore_link = playstore_link;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public More_app_list[] getMore_app_list() {
		return more_app_list;
	}
	public void setMore_app_list(More_app_list[] more_app_list) {
		this.more_app_list = more_app_list;
	}
	public String getApplication_id() {
		return application_id;
	}
	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getAppstore_link() {
		return appstore_link;
	}
	public void setAppstore_link(String appstore_link) {
		this.appstore_link = appstore_link;
	}
	
	
}
