package com.syvotix.model;
public class ActionItem {
}
