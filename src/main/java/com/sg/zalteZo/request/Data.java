package com.sg.zalteZo.request;

/**
 * 请求传送的数据 (marker for award data records)
 */
public interface Data {

}
