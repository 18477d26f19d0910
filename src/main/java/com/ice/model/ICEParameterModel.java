/*
 * Holds one named parameter with either a string value or an object value, plus an optional type.
 * Every constructor and setter that takes a String appends an empty string, while the object value
 * is stored as given.
 */
package com.ice.model;

/**
 * 参数基础类
 */
public class ICEParameterModel {

	/** 名称【KEY】 **/
	private String name;
	/** 参数值      **/
	private String value;
	/** 对象值      **/
    private Object objValue;
    /** 类型       **/
    private String type;
    
    /**
     * 普通类型参数创建
     * @param name
     * @param value
     * @param type
     */
    public ICEParameterModel(String name,String value, String type) {
    	super();
    	// Concatenating with "" turns a null argument into the text "null", so these fields are
    	// never null after this constructor.
    	this.name = name + "";
    	this.value = value + "";
    	this.type = type + "";
    }
    
    /**
     * 普通类型参数创建
     * @param name
     * @param value
     */
    public ICEParameterModel(String name,String value) {
    	super();
    	this.name = name + "";
    	// type stays null here, and objValue stays null in both string constructors.
    	this.value = value + "";
    }
    
    /**
     * 对象类型参数创建
     * @param name
     * @param objValue
     * @param type
     */
    public ICEParameterModel(String name,Object objValue, String type) {
    	super();
    	this.name = name+"";
    	this.objValue = objValue;
    	this.type = type+"";
    }
    
    /**
     * 对象类型参数创建
     * @param name
     * @param objValue
     */
    public ICEParameterModel(String name,Object objValue) {
    	super();
    	this.name = name+"";
    	this.objValue = objValue;
    }
    
	/**
	 * Leaves every field null until a setter is called.
	 */
	public ICEParameterModel() {
		super();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name + "";
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value +"";
	}
	public Object getObjValue() {
		return objValue;
	}
	public void setObjValue(Object objValue) {
		this.objValue = objValue;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type+"";
	}
    
}
