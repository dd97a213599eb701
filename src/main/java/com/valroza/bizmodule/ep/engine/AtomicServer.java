package com.valroza.bizmodule.ep.engine;

import com.valroza.basecomponent.typelib.xml.XmlNode;

import org.w3c.dom.Node;

/**
 * <p>服务引擎类</p> 
 * 服务的必需的数据该对象中获取
 */
public class AtomicServer extends com.valroza.component.systembase.common.AtomicServer
{
	/**
	 * 初始化该类的对象，使用Configuration的XML节点设置
	 * @param root 要使用的XML节点
	 * @throws Exception 可能抛出的异常
	 */
	public AtomicServer(Node root) throws Exception
	{
		// All configuration is read by the base constructor; this class adds no handling of its
		// own.
		super(root);
	}
	
	/**
	 * 初始化该类的对象，使用Configuration的XML节点设置
	 * @param root 要使用的XML节点
	 * @throws Exception 可能抛出的异常
	 */
	public AtomicServer(XmlNode root) throws Exception
	{
		super(root);
	}
}
