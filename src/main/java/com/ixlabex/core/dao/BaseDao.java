/*
 * Wraps a Hibernate SessionFactory so services can save, merge, load, count and query entities
 * through the session bound to the current transaction. The class-level @Transactional makes every
 * public method run in a transaction, which getCurrentSession needs to find a session. Methods
 * taking positional values go through createQuery, which numbers each ? so values bind by index.
 * Methods taking a Map go through bind, which fills only the names the query declares.
 */
package com.ixlabex.core.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用数据访问，基于Hibernate
 */
@Repository("baseDao")
@Transactional
public class BaseDao {
	/**
	 * Injected by Spring; every call goes through getSession.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * The cast assumes a String identifier; the entities here generate uuid2 strings or, like Ini
	 * and Cms, have the id set by the caller.
	 */
	public String add(Object object) {
		return (String) getSession().save(object);
	}

	public void modify(Object object) {
		getSession().merge(object);
	}

	/**
	 * Looks up by primary key and returns null when no row exists.
	 */
	public <T> T query(Class<T> clazz, Serializable id) {
		return getSession().get(clazz, id);
	}

	public List query(String hql, Object... params) {
		return createQuery(hql, params).list();
	}

	public List query(String hql, Map params) {
		return query(hql, params, null, null);
	}

	/**
	 * A null start or limit leaves that bound off, so query(hql, params) returns every matching
	 * row.
	 */
	public List query(String hql, Map params, Integer start, Integer limit) {
		Query query = bind(getSession().createQuery(hql), params);
		if (start != null)
			query.setFirstResult(start);
		if (limit != null)
			query.setMaxResults(limit);
		return query.list();
	}

	/**
	 * Hibernate throws if more than one row matches and returns null if none does.
	 */
	public Object queryUnique(String hql, Object... params) {
		return createQuery(hql, params).uniqueResult();
	}

	/**
	 * 计数，查询语句可为select count(*) from ...或select b from ...
	 */
	public long count(String hql, Map params) {
		// A query that is not already a count is rewritten from its first "from ", e.g. "select b
		// from Blog b where b.type=:t" becomes "select count(*) from Blog b where b.type=:t"; the
		// query must contain "from ".
		if (!hql.trim().toLowerCase().startsWith("select count"))
			hql = "select count(*) " + hql.substring(hql.toLowerCase().indexOf("from "));
		// The count comes back as a Number type, so it is widened to long.
		return ((Number) bind(getSession().createQuery(hql), params).uniqueResult()).longValue();
	}

	/**
	 * Used for bulk update or delete HQL and returns the number of rows affected.
	 */
	public int execute(String hql, Object... params) {
		return createQuery(hql, params).executeUpdate();
	}

	/**
	 * Runs native SQL rather than HQL, with named parameters bound the same way.
	 */
	public Object querySqlUnique(String sql, Map params) {
		return bind(getSession().createNativeQuery(sql), params).uniqueResult();
	}

	/**
	 * JDBC风格的?参数编号为?1...?n
	 */
	private Query createQuery(String hql, Object... params) {
		// For example "m.name=? and m.parentId=?" becomes "m.name=?1 and m.parentId=?2"; every ?
		// character is numbered in order.
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (char c : hql.toCharArray()) {
			sb.append(c);
			if (c == '?')
				sb.append(++n);
		}
		Query query = getSession().createQuery(sb.toString());
		// Values bind to indexes 1..n in argument order, so their count must match the number of ?
		// marks.
		for (int i = 0; i < params.length; i++)
			query.setParameter(i + 1, params[i]);
		return query;
	}

	/**
	 * 只绑定查询语句中声明的命名参数
	 */
	private Query bind(Query query, Map params) {
		// Map keys the query does not declare are ignored; a declared name missing from the map is
		// bound to null.
		for (String name : query.getParameterMetadata().getNamedParameterNames()) {
			Object value = params.get(name);
			// Collection values are bound as a list so they can fill an in (...) clause.
			if (value instanceof Collection)
				query.setParameterList(name, (Collection) value);
			else
				query.setParameter(name, value);
		}
		return query;
	}
}
