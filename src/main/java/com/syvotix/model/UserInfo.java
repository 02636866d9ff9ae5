package com.syvotix.model;
public class UserInfo {
}
