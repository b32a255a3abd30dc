/*
 * Holds one stored-procedure parameter, with its direction (in, out or inOut), Java type and
 * value. All three are set in the constructor and exposed only through getters.
 */
package com.sg.db.util;

import java.io.Serializable;

public class ProcedureParam implements Serializable{

	private static final long serialVersionUID = -1458108148479651236L;  

	public static enum ParamType{in,out,inOut};
	private Class paramClassType;
	private ParamType type;
	private Object value;
	
	public ProcedureParam(ParamType type,Class paramClassType,Object value){
		this.type = type;
		this.value = value;
		this.paramClassType = paramClassType;
	}

	public Class getParamClassType() {
		return paramClassType;
	}

	public ParamType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
