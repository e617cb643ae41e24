/*
 * Department create, modify and delete, plus a tree lookup starting from currentId.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Department;

public interface DepartmentService {
	String addDepartment(Department department);
	void modifyDepartment(Department department);
	void deleteDepartment(String id);
	Department getDepartmentTree(String currentId);
}
