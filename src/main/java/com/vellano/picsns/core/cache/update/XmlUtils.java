/*
 * Reads the text of the first element with a given tag name from a parsed DOM document, which
 * UpdateChecker uses to pull each field from the server reply.
 */
package com.vellano.picsns.core.cache.update;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Xml文档处理工具类<br>
 * 
 */
public final class XmlUtils {
	/**
	 * 获取指定标签的值
	 * 
	 * @param document
	 *            xml文档
	 * @param tag
	 *            标签名称
	 * @return 第一个同名标签的第一个子节点的值，不存在时返回null
	 */
	public static String getTagValue(Document document, String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes.getLength() > 0) {
			// Only the first child is read, so an empty element returns null and text split across
			// several child nodes returns only its first part.
			Node node = nodes.item(0).getFirstChild();
			if (node != null) {
				return node.getNodeValue();
			}
		}
		return null;
	}
}
