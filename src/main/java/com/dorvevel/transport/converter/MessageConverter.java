package com.dorvevel.transport.converter;

import java.util.Map;

/**
 * 消息转换器接口
 * 
 */
public interface MessageConverter
{
	/**
	 * 将接收的字符串转换成Map数据类型
	 */
	Map<String, Object> parse(String message);
}
