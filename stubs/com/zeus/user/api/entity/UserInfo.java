// Stand-in for the channel SDK's signed-in user (com.zeus.user.api.entity); nothing reads a field.
package com.zeus.user.api.entity;

public class UserInfo {
}
