package com.syvotix.model;
public class ChannelInfo {
}
