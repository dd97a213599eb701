package com.valroza.bizmodule.ep.engine;

/**
 * <p>资源管理器类</p> 
 * 用来管理全部资源
 */
public class AtomicManager extends com.valroza.component.systembase.common.AtomicManager
{
}
