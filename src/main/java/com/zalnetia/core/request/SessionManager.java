/*
 * Holds the current session id, key and logged-out flag in a process-wide singleton, mirrored as
 * JSON under the Prefs key "prefs_session". saveSession updates memory first and then writes it
 * out. Most getters first call ensureLoaded, which restores from Prefs while the in-memory id is
 * null.
 */
package com.zalnetia.core.request;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.entity.base.SessionInfo;
import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: SessionManager 
 * @Description: Session管理类(保持SessionKey)
 */

public class SessionManager {
	
	private static SessionManager instance = new SessionManager();
	/**
	 * URLs starting with any of these prefixes are sent without a session id; adding the same
	 * prefix twice has no effect.
	 */
	private List<String> excludedPrefixes = new ArrayList<String>();
	private SessionInfo session = new SessionInfo();
	
	/**
	 * 返回单例对象
	 */
	public static SessionManager getInstance() {
		return instance;
	}
	
	/**
	 * 不需要SessionId的排除
	 */
	public void addExcludedPrefix(String prefix) {
		if (!this.excludedPrefixes.contains(prefix))
			this.excludedPrefixes.add(prefix);
	}
	
	/**
	 *  保存Session信息
	 */
	public void saveSession(String sessionId, boolean loggedOut, String sessionKey) {
		this.session.setSessionId(sessionId);
		this.session.setLoggedOut(loggedOut);
		this.session.setSessionKey(sessionKey);
		persist();
	}
	
	/**
	 * 获取当前Session
	 * @return 当前Session
	 */
	public String getSessionId() {
		ensureLoaded();
		return this.session.getSessionId();
	}
	
	/**
	 * 获取针对特定请求的SessionId,确认某请求是否需要SessionId
	 * @param url 请求地址
	 * @return SessionId 如果当前请求需要SessionId的话，返回SessionId 否则返回null
	 */
	public String getSessionIdFor(String url) {
		if (StringUtils.isNotEmpty(url))
			for (String prefix : this.excludedPrefixes)
				if (url.startsWith(prefix))
					return null;
		return this.session.getSessionId();
	}
	
	/**
	 * 获取当前Session中对应Sessionkey
	 * @return sessionKey
	 */
	public String getSessionKey() {
		ensureLoaded();
		return session.getSessionKey();
	}
	
	/**
	 * 保证Session已经被加载
	 */
	public void ensureLoaded() {
		// After clearSession the id is null, so every call re-reads Prefs. That changes nothing,
		// because Prefs holds the cleared session.
		if (this.session.getSessionId() == null)
			this.restore();
	}
	
	/**
	 * 判断当前是否存在Session信息
	 * @return true Session存在 false Session不存在
	 */
	public boolean hasSession() {
		ensureLoaded();
		// An empty id counts as no session.
		return StringUtils.isNotEmpty(this.session.getSessionId());
	}
	
	/**
	 * 用户是否已经登录
	 */
	public boolean isLoggedIn() {
		return hasSession() && !this.session.isLoggedOut();
	}
	
	/**
	 * 保存Session信息到本地
	 */
	public void persist() {
		if (this.session != null) {
			try {
				String json = JsonUtils.toJson(this.session);
				// If this fails, the value stored before stays in Prefs.
				Prefs.putString("prefs_session", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 从本地获取Session 设置当前Session信息
	 */
	public void restore() {
		String json = Prefs.getString("prefs_session", null);
		if (StringUtils.isNotEmpty(json)) {
			try {
				// Memory is overwritten only when the stored JSON parses to an object; a missing
				// or bad entry leaves it as it was.
				SessionInfo retrieved = (SessionInfo) JsonUtils.fromJson(json, SessionInfo.class);
				if (retrieved != null) {
					this.session.setSessionId(retrieved.getSessionId());
					this.session.setLoggedOut(retrieved.isLoggedOut());
					this.session.setSessionKey(retrieved.getSessionKey());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 清除当前Session
	 */
	public void clearSession() {
		// Persists a logged-out session with a null id and key.
		saveSession(null, true, null);
	}
}
