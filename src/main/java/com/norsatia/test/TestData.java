/*
 * Builds a new fixed jagged array of string rows for tests on each call, so a caller may change
 * the result without affecting later calls.
 */
package com.norsatia.test;

public class TestData {
	
	public static String[][] getWareHouse(int warehouseId) {
		// 固定的测试数据，不使用参数
		String[][] warehouse = new String[][]{
			{
				"0",
				"0",
				"0",
				"0",
				"10",
				"10000",
				"0"
			},
			{
				"0",
				"2",
				"1",
				"1",
				"11",
				"1212",
				"0"
			},
			{
				"0",
				"1",
				"2",
				"1",
				"12",
				"0",
				"0"
			},
			{
				"2",
				"0",
				"10",
			},
			{
				"2",
				"1",
				"10",
			},
			{
				"2",
				"2",
				"10",
			},
			{
				"1",
				"2",
				"10111"
			},
			{
				"1",
				"2",
				"10112"
			},
			{
				"1",
				"2",
				"10113"
			}
		};
		// Rows differ in length: the first three hold seven entries and the other six hold three,
		// so callers must check each row's length before indexing.
		return warehouse;
	}

}
