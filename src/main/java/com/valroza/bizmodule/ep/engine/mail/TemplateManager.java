/*
 * Looks up active mail templates by name in an XML configuration node and substitutes values into
 * a template's body text. GetTemplate builds a TemplateEntity from the first matching Template
 * element. FillTemplate then rewrites that entity's Content in place, so it runs after GetTemplate
 * and before the content is sent. TemplateConfig must be assigned first, or GetTemplate returns
 * null.
 */
package com.valroza.bizmodule.ep.engine.mail;

import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;
import com.valroza.basecomponent.utility.Utility;

import java.util.ArrayList;

/**
 * <p>邮件模板管理器
 * <p>一个邮件模板的示例如下
 * 
 * <p>可以用此格式设置通用的接收地址
 * 
 * <p><Template status="A"><TemplateName>1</TemplateName>
 * <p><TemplateTo>user@mail.example </TemplateTo><TemplateSubject>Subject</TemplateSubject>
 * <p><TemplateContent>Content-$var1$</TemplateContent>
 * <p></Template>
 */
public class TemplateManager
{
	//
	// 模板配置，一个独立的XMLNode的实例，只包含邮件模板
	//
	public XmlNode TemplateConfig = null;
	
	/**
	 * 获得邮件模板
	 * @param name 模板名称
	 * @return 模板实体
	 */
	public TemplateEntity GetTemplate(String name)
		throws Exception
	{
		if(TemplateConfig == null)
			return null;
		
		XmlNodeList temps = TemplateConfig.SelectNodes(".//Template");
		for(int i=0;i<temps.Count();i++)
		{
			XmlNode temp = temps.ItemOf(i);
			String status = temp.Attributes().GetNamedItem("status").GetValue();
			String tempName = temp.SelectSingleNode(".//TemplateName").GetInnerText().trim();
			// Both names are trimmed and compared ignoring case, so " Welcome " matches welcome;
			// the first active match wins.
			if(status.equalsIgnoreCase("A") && tempName.equalsIgnoreCase(name.trim()))
			{
				TemplateEntity entity = new TemplateEntity();
				entity.Name = tempName;
				XmlNode aNode = null;
				
				// A missing TemplateTo, TemplateSubject or TemplateContent element leaves that
				// field null.
				aNode = temp.SelectSingleNode(".//TemplateTo");
				if(aNode != null)
					entity.To = aNode.GetInnerText().trim();
				
				aNode = temp.SelectSingleNode(".//TemplateSubject");
				if(aNode != null)
					entity.Subject = aNode.GetInnerText().trim();
				
				aNode = temp.SelectSingleNode(".//TemplateContent");
				if(aNode != null)
					entity.Content = aNode.GetInnerText().trim();
				
				return entity;
			}
		}
		return null;
	}
	
	/**
	 * 用动态字符串给邮件的最终内容赋值（正文内容中的变量）
	 * @param temp 要赋值的邮件模板
	 * @param args 存取字段的ArrayList，Object（ArrayList）的第一个和第二个元素必须分别为 定义的模板内的变量 以及获得的字段对应值
	 */
	public void FillTemplate(TemplateEntity temp,ArrayList args)
	{
		if(temp == null || args == null)
			return;
		
		String str = temp.Content;
		
		// Each entry is a two-element list of placeholder and value, applied in order, e.g.
		// ["$var1$","Bob"] on "Content-$var1$".
		for(int i=0;i<args.size();i++)
		{
			ArrayList ar = (ArrayList)args.get(i);
			// String concatenation turns a null element into the text "null".
			String key = ""+ar.get(0);
			String data = ""+ar.get(1);
			str = Utility.replace(str,key,data);
		}
		
		temp.Content=str;
	}
}
