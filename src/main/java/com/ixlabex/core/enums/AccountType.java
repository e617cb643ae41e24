/*
 * Three account kinds, declared in the order personal, admin, student.
 */
package com.ixlabex.core.enums;

public enum AccountType {
    //个人用户，网站管理员，学生用户
    PERSONAL, ADMIN, STUDENT;
}
