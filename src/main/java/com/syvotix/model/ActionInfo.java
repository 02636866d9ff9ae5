package com.syvotix.model;
public class ActionInfo {
}
