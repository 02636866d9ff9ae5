package com.syvotix.model;
public class AppItem {
}
