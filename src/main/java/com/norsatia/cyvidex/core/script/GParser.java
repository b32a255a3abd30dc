/*
 * Evaluates the text of script commands against variables stored through GVariable: boolean
 * conditions, int and float arithmetic, and strings with embedded values. In booleans, & means
 * and, @ means or and ! means not, while >, <, = or ~ compare two int expressions. Arithmetic uses
 * + - * / % with ^ as unary minus. Both evaluators strip outer brackets and leading ! or ^ marks,
 * split at the first operator outside brackets and recurse on each side, so there is no operator
 * precedence. The static isNot and minus fields pass those marks from the strip helpers to
 * callers, which copy them at once because recursion overwrites them.
 */
package com.norsatia.cyvidex.core.script;

import com.norsatia.cyvidex.core.util.GTools;

import java.util.regex.Pattern;

public class GParser {

	/**
	 * A boolean text counts as an expression when it holds any of these characters; otherwise
	 * getBool reads it as a variable name.
	 */
	private static final Pattern p_bool = Pattern.compile("[@&><=!()]");
	private static final Pattern p_int = Pattern.compile("[^()+-/*///%]");
	private static boolean isNot = false;
	private static boolean minus = false;

	public static boolean getBool(String boolEx) {
		// true and false are matched in any case after spaces are removed. Text with no operator
		// character is read as a variable name.
		boolEx = trimString(boolEx);
		if (boolEx.toLowerCase().equals("true")) return true;
		if (boolEx.toLowerCase().equals("false")) return false;
		if (!isExpression(boolEx, boolean.class)) return parseBool(boolEx);
		else return parseBoolExpression(boolEx);
	}

	public static boolean getBoolEX(String expressionID, String header) {
		return false;
	}

	private static boolean getCompValue(String subBoolString) {
		boolean result = false;
		int index = -1;
		// The last >, <, = or ~ splits the text, because the loop does not stop at the first
		// match; both sides are evaluated as int expressions. Example: a+1>3 with a = 4 gives 5 >
		// 3, true.
		for (int count = 0; count < subBoolString.length(); count++) {
			if (subBoolString.charAt(count) == '>' || subBoolString.charAt(count) == '<' || subBoolString.charAt(count) == '=' || subBoolString.charAt(count) == '~') index = count;
		}
		if (index != -1) {
			String front = subBoolString.substring(0, index);
			String back = subBoolString.substring(index + 1, subBoolString.length());
			switch (subBoolString.charAt(index)) {
			case '>':
				if (parseMathExpression(front) > parseMathExpression(back)) result = true;
				break;
			case '<':
				if (parseMathExpression(front) < parseMathExpression(back)) result = true;
				break;
			case '=':
				if (parseMathExpression(front) == parseMathExpression(back)) result = true;
				break;
			case '~':
				if (parseMathExpression(front) != parseMathExpression(back)) result = true;
				break;
			}
		} else {
			// With no comparison the text is a boolean variable; if it contains ! the first
			// character is dropped and the value inverted, so !ready reads ready and negates it.
			boolean hasNot = subBoolString.indexOf('!') != -1;
			if (!hasNot) result = parseBool(subBoolString);
			else {
				String string = subBoolString.substring(1, subBoolString.length());
				if (!parseBool(string)) result = true;
			}
		}
		return result;
	}

	private static String[] getExpArray(String bool) {
		// Returns null when GTools.splitString gives fewer than two pieces, and the setters then
		// assign nothing.
		String[] arrays = GTools.splitString(bool, "=");
		if (arrays.length >= 2) return arrays;
		return null;
	}

	private static int getFlag4Index(String boolset) {
		int index = -1;
		int _count = 0;
		for (int count = 0; count < boolset.length(); count++) {
			char each = boolset.charAt(count);
			if (each == '(') {
				_count++;
			} else if (each == ')') {
				_count--;
			}
			// Only operators at bracket depth zero count, and the first one wins. Example: (1+2)*3
			// returns 5, the position of *.
			if (_count == 0 && (each == '+' || each == '-' || each == '*' || each == '/' || each == '%')) {
				index = count;
				break;
			}
		}
		return index;
	}

	private static int getFlagIndex(String boolSet) {
		int index = -1;
		int _count = 0;
		for (int count = 0; count < boolSet.length(); count++) {
			char each = boolSet.charAt(count);
			if (each == '(') {
				_count++;
			} else if (each == ')') {
				_count--;
			}
			// count > 0 ignores a leading & or @. The first top-level operator splits the text, so
			// a&b@c is read as a and (b or c).
			if (count > 0 && _count == 0 && (each == '&' || each == '@')) {
				index = count;
				break;
			}
		}
		return index;
	}

	public static float getFloat(String value) {
		value = trimString(value);
		if (!isExpression(value, float.class)) return parseFloat(value);
		else return parseFloatMathExpression(value);
	}

	/**
	 * 获取整型变量值。如果值是变量，或者是复杂的数学表达式，自动解析并返回实际值；如果是字面常量，则直接返回字面值。
	 * 
	 * @param value
	 *            待解析的字符串，值本身或者对变量的操作表达式
	 * @return 字符串字面值本身，或者表达式的最终解
	 */
	public static int getInt(String value) {
		value = trimString(value);
		if (!isExpression(value, int.class)) return parseInt(value);
		else return parseMathExpression(value);
	}

	/**
	 * 获取字符串变量
	 */
	public static String getString(String field) {
		return (String) GVariable.getVariable(field);
	}

	private static String getSubString(String boolSet, int begin, int end) {
		String subStr = boolSet.substring(begin, end);
		isNot = false;
		// Counts leading ! marks. When they are followed by a bracket that closes on the last
		// character, an even count returns the inside with isNot false. An odd count returns the
		// still-bracketed rest with isNot true. Example: !(a&b) returns (a&b) with isNot true, and
		// !!(a) returns a. Other text comes back unchanged.
		int notCount = 0;
		int count;
		for (count = 0; count < subStr.length(); count++) {
			if (subStr.charAt(count) == '!') {
				if (count == notCount) {
					notCount++;
				} else break;
			} else break;
		}
		if (subStr.charAt(notCount) == '(') {
			int _count = 1;
			boolean keep = false;
			for (count = notCount + 1; count < subStr.length(); count++) {
				char each = subStr.charAt(count);
				if (each == '(') _count++;
				else if (each == ')') _count--;
				// keep turns true when the first bracket closes before the last character, as in
				// (a)&(b), which must not lose its outer characters.
				if (_count == 0 && count < subStr.length() - 1) {
					keep = true;
					break;
				}
			}
			if (!keep) {
				isNot = notCount % 2 == 0 ? false : true;
				if (!isNot) return subStr.substring(notCount + 1, subStr.length() - 1);
				else return subStr.substring(notCount, subStr.length());
			}
		}
		return subStr;
	}

	private static String getSubString_Var(String boolSet, int begin, int end) {
		String subStr = boolSet.substring(begin, end);
		int notCount = 0;
		int count;
		minus = false;
		int index = 0;
		// Same folding for ^, but any number of marks sets minus and no parity is taken. Example:
		// ^5 returns 5 and ^(2+3) returns (2+3), both with minus true.
		for (count = 0; count < subStr.length(); count++) {
			if (subStr.charAt(count) == '^') {
				if (count == notCount) {
					notCount++;
				} else break;
				index++;
				minus = true;
			} else break;
		}
		if (subStr.charAt(index) == '(') {
			int _count = 1;
			boolean keep = false;
			for (count = index + 1; count < subStr.length(); count++) {
				char each = subStr.charAt(count);
				if (each == '(') _count++;
				else if (each == ')') _count--;
				if (_count == 0 && count < subStr.length() - 1) {
					keep = true;
					break;
				}
			}
			if (!keep) {
				if (minus) return subStr.substring(index, subStr.length());
				else return subStr.substring(index + 1, subStr.length() - 1);
			}
		} else {
			if (minus) return subStr.substring(index, subStr.length());
		}
		return subStr;
	}

	/**
	 * 判断这个字符串是否是表达式。
	 */
	private static boolean isExpression(String value, Class type) {
		// A literal accepted by Integer.parseInt (or Float.parseFloat) is not an expression; for
		// other text the answer is whether p_int finds a match. A plain name taken as an
		// expression still ends in parseInt or parseFloat, which look it up as a variable.
		if (type == int.class) {
			try {
				Integer.parseInt(value);
				return false;
			} catch (Exception e) {
				return p_int.matcher(value).find();
			}
		} else if (type == boolean.class) {
			return p_bool.matcher(value).find();
		} else {
			try {
				Float.parseFloat(value);
				return false;
			} catch (Exception e) {
				return p_int.matcher(value).find();
			}
		}
	}

	private static boolean parseBool(String boolEx) {
		// The lookup result is cast and unboxed, so a null or non-Boolean value throws.
		return (Boolean) GVariable.getVariable(boolEx);
	}

	private static boolean parseBoolExpression(String boolEx) {
		boolean result = false;
		String subBoolEx = getSubString(boolEx, 0, boolEx.length());
		boolean not = isNot;
		int flag4index = getFlagIndex(subBoolEx);
		// Both sides are always evaluated before combining; neither & nor @ short-circuits.
		if (flag4index != -1) {
			String front = subBoolEx.substring(0, flag4index);
			boolean _result_front = parseBoolExpression(front);
			char flag = subBoolEx.charAt(flag4index);
			String back = subBoolEx.substring(flag4index + 1, subBoolEx.length());
			boolean _result_back = parseBoolExpression(back);
			switch (flag) {
			case '@':
				if (_result_front || _result_back) result = true;
				else result = false;
				break;
			case '&':
				if (_result_front && _result_back) result = true;
				else result = false;
				break;
			}
		} else {
			boolean hasFlag = false;
			for (int count = 0; count < subBoolEx.length(); count++) {
				char flag = subBoolEx.charAt(count);
				if (flag == '&' || flag == '@' || flag == '(') {
					hasFlag = true;
					break;
				}
			}
			// A piece with no &, @ or bracket, or one that stripping left unchanged, is a single
			// comparison or variable. Otherwise the stripped text is parsed again and inverted
			// when isNot was set. Example: !(a&b) strips to (a&b), which is parsed again and
			// negated.
			if (!hasFlag || subBoolEx.equals(boolEx)) {
				if (!not) result = getCompValue(subBoolEx);
				else {
					if (!getCompValue(subBoolEx)) result = true;
					else result = false;
				}

			} else {
				if (!not) result = parseBoolExpression(subBoolEx);
				else {
					if (!parseBoolExpression(subBoolEx)) result = true;
					else result = false;
				}
			}
		}
		return result;
	}

	protected static float parseFloat(String value) {
		String trimmed = value.trim();
		try {
			return Float.parseFloat(trimmed);
		} catch (NumberFormatException e) {
			return (Float) GVariable.getVariable(value);
		}
	}

	private static float parseFloatMathExpression(String mathExpression) {
		float result = 0f;
		String subExpression = getSubString_Var(mathExpression, 0, mathExpression.length());
		boolean minus = GParser.minus;
		int index = getFlag4Index(subExpression);
		if (index != -1) {
			String front = subExpression.substring(0, index);
			float _result_front = parseFloatMathExpression(front);
			if (minus && subExpression.charAt(0) != '^') _result_front = -_result_front;
			char flag = subExpression.charAt(index);
			String back = subExpression.substring(index + 1, subExpression.length());
			float _result_back = parseFloatMathExpression(back);
			switch (flag) {
			case '+':
				result = _result_front + _result_back;
				break;
			case '-':
				result = _result_front - _result_back;
				break;
			case '*':
				result = _result_front * _result_back;
				break;
			case '/':
				// Float division by zero gives infinity or NaN instead of throwing.
				result = _result_front / _result_back;
				break;
			case '%':
				result = _result_front % _result_back;
				break;
			}
		} else {
			boolean hasFlag = false;
			for (int count = 0; count < subExpression.length(); count++) {
				char flag = subExpression.charAt(count);
				if (flag == '+' || flag == '-' || flag == '*' || flag == '/' || flag == '%' || flag == '^' || flag == '(') {
					hasFlag = true;
					break;
				}
			}
			if (!hasFlag) {
				if (!minus) result = parseFloat(subExpression);
				else result = -parseFloat(subExpression);
			} else {
				if (!minus) result = parseFloatMathExpression(subExpression);
				else result = -parseFloatMathExpression(subExpression);
			}
		}
		return result;
	}

	protected static int parseInt(String value) {
		String trimmed = value.trim();
		try {
			return Integer.parseInt(trimmed);
		} catch (NumberFormatException e) {
			return (Integer) GVariable.getVariable(value);
		}
	}

	private static int parseMathExpression(String mathExpression) {
		int result = 0;
		String subExpression = getSubString_Var(mathExpression, 0, mathExpression.length());
		boolean minus = GParser.minus;
		int index = getFlag4Index(subExpression);
		// Example: 2*3+4 splits at * into 2 and 3+4, giving 2 * 7 = 14; 8-2-1 gives 8 - (2-1) = 7.
		if (index != -1) {
			String front = subExpression.substring(0, index);
			int _result_front = parseMathExpression(front);
			// If the text still starts with ^, the marks were not stripped and the front part
			// negates itself. Otherwise the stripped sign belongs only to the first operand.
			// Example: ^2+3 strips to 2+3 with minus set, giving -2 + 3 = 1.
			if (minus && subExpression.charAt(0) != '^') _result_front = -_result_front;
			char flag = subExpression.charAt(index);
			String back = subExpression.substring(index + 1, subExpression.length());
			int _result_back = parseMathExpression(back);
			switch (flag) {
			case '+':
				result = _result_front + _result_back;
				break;
			case '-':
				result = _result_front - _result_back;
				break;
			case '*':
				result = _result_front * _result_back;
				break;
			case '/':
				// Integer division truncates toward zero and a zero divisor throws
				// ArithmeticException; % takes the sign of the left operand.
				result = _result_front / _result_back;
				break;
			case '%':
				result = _result_front % _result_back;
				break;
			}
		} else {
			boolean hasFlag = false;
			for (int count = 0; count < subExpression.length(); count++) {
				char flag = subExpression.charAt(count);
				if (flag == '+' || flag == '-' || flag == '*' || flag == '/' || flag == '%' || flag == '^' || flag == '(') {
					hasFlag = true;
					break;
				}
			}
			if (!hasFlag) {
				if (!minus) result = parseInt(subExpression);
				else result = -parseInt(subExpression);
			} else {
				if (!minus) result = parseMathExpression(subExpression);
				else result = -parseMathExpression(subExpression);
			}
		}
		return result;
	}

	private static String parseString(String string) {
		if (string != null) {

			boolean commom = true;
			StringBuffer buf = new StringBuffer();
			StringBuffer expression = new StringBuffer();
			String[] expArray = null;

			for (int i = 0; i < string.length(); i++) {
				char str = string.charAt(i);

				// Text between < and > is collected, split on a space into a type and a name, and
				// replaced by the value: int, float, bool, or str/string. Example: HP <int hp>
				// with hp = 5 becomes HP 5. An unknown type adds nothing.
				switch (str) {
				case '<':
					commom = false;
					continue;
				case '>':
					expArray = GTools.splitString(expression.toString(), " ");
					if (expArray[0].equals("int")) buf.append(parseInt(expArray[1]));
					else if (expArray[0].equals("float")) buf.append(parseFloat(expArray[1]));
					else if (expArray[0].equals("bool")) buf.append(getBool(expArray[1]));
					else if (expArray[0].equals("str") || expArray[0].equals("string")) buf.append(getString(expArray[1]));
					expression = new StringBuffer();
					commom = true;
					break;
				default:
					if (!commom) expression.append(str);
					else buf.append(str);
					break;
				}
			}
			return buf.toString();
		}
		return "";
	}

	/**
	 * 给一个布尔变量赋值
	 * 
	 * @param boolString
	 */
	public static void setBool(String boolString) {
		boolean value;
		String[] strs = getExpArray(boolString);
		// A value containing a comma is skipped and nothing is assigned.
		if (strs != null && strs[1].indexOf(",") == -1) {
			value = getBool(strs[1]);
			setBool(strs[0], value);
		}
	}

	public static void setBool(String field, boolean value) {
		field = field.trim();
		GVariable.setVariable(field, value);
	}

	public static void setInt(String intString) {
		int value;
		String[] strs = getExpArray(intString);
		if (strs != null) {
			value = getInt(strs[1]);
			setInt(strs[0], value);
		}
	}

	/**
	 * 给一个变量设置一个值，
	 * 
	 * @param field
	 *            变量名
	 * @param value
	 *            准确的值
	 */
	public static void setInt(String field, int value) {
		// The name is trimmed, as in setBool and setString.
		field = field.trim();
		GVariable.setVariable(field, value);
	}

	public static void setString(String string) {
		String value;
		String[] strs = getExpArray(string);
		if (strs != null) {
			value = strs[1];
			setString(strs[0], value);
		}
	}

	public static void setString(String field, String value) {
		field = field.trim();
		// Placeholders are expanded when the value is stored, so the variable keeps the values
		// from that moment, not later ones.
		GVariable.setVariable(field, parseString(value));
	}

	public static String trimString(String string) {
		return string.replaceAll(" ", "");
	}
}
