/*
 * Static helpers for the lottery number-picking screens, in three groups. The random fillers clear
 * lists that the caller passes in and refill them with one random pick. The count helpers turn how
 * many numbers were chosen into a number of bets, using products and factorial-based combinations.
 * The formatters sort the same lists in place and join them into display strings. The lottery id
 * constants are also used by IssueAdapter. The two factorial overloads back the count helpers, so
 * picking fewer numbers than one bet needs makes a count throw IllegalArgumentException.
 */
package com.taldano.happypool.view.play.ballplay;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BallUtil {
	public static final int SSQ = 14;
	public static final int PL3 = 15;
	public static final int PL5 = 16;
	public static final int DLT = 58;
	public static final int ZX = 1; // 直选
	public static final int Z3 = 2; // 组3
	public static final int Z6 = 3; // 组6

	/**
	 * HTML separator placed between digit positions by ZXBallNumber and PL5BallNumber: a grey pipe
	 * padded with non-breaking spaces, so those results are meant to be rendered as HTML.
	 */
	public static final String PLStyle = "&nbsp;<font color=#a7a7a7>|</font>&nbsp;";

	public static String PL3Teype(String NumStr) {
		// Any length other than three, including the empty string, returns the unknown-type label
		// before charAt is reached.
		if (NumStr.length() != 3) { // 号码不是3位数字
			return "未知类型";
		} else {
			// The characters are compared as char codes, and only equality matters, so the digits
			// are never parsed. Example: "112" fails the all-equal test and the all-different test
			// (first equals second), so it falls to the last branch, while "123" takes the middle
			// one.
			int Number1 = NumStr.charAt(0);
			int Number2 = NumStr.charAt(1);
			int Number3 = NumStr.charAt(2);
			if (Number1 == Number2 & Number2 == Number3) { // 号码相同
				return "豹子";
			} else if (Number1 != Number2 & Number1 != Number3 & Number2 != Number3) {
				return "组六";
			} else {
				return "组三";
			}
		}
	}

	/**
	 * 随机组数
	 * 
	 * @param number1
	 * @param number2
	 * @param number3
	 * @param setNum
	 */
	public static void threeRandom(List<Integer> number1,
			List<Integer> number2, List<Integer> number3, int setNum) {
		Random random = new Random();
		// Clearing first means each list ends up holding exactly one number.
		number1.clear();
		number2.clear();
		number3.clear();

		// Each position gets its own draw in 0..setNum-1, so the three lists may hold equal
		// values. setNum must be positive, or nextInt throws IllegalArgumentException.
		int randomNumber1 = random.nextInt(setNum);
		number1.add(randomNumber1);

		int randomNumber2 = random.nextInt(setNum);
		number2.add(randomNumber2);

		int randomNumber3 = random.nextInt(setNum);
		number3.add(randomNumber3);
	}

	/**
	 * 随机组数，号码从1开始
	 * 
	 * @param number1
	 * @param number2
	 * @param number3
	 * @param setNum
	 */
	public static void threeRandom_74(List<Integer> number1,
			List<Integer> number2, List<Integer> number3, int setNum) {
		Random random = new Random();
		number1.clear();
		number2.clear();
		number3.clear();

		// Values here run 1..setNum because of the + 1.
		int randomNumber1 = random.nextInt(setNum) + 1;
		number1.add(randomNumber1);

		int randomNumber2 = random.nextInt(setNum) + 1;
		// A clash with the first pick gets one redraw, and the redrawn value is not compared
		// again.
		if (randomNumber2 == randomNumber1) {
			randomNumber2 = random.nextInt(setNum) + 1;
		}
		number2.add(randomNumber2);

		int randomNumber3 = random.nextInt(setNum) + 1;
		// The third pick is checked against both earlier picks, again with a single redraw.
		// Example: with setNum 1 every draw is 1, so all three lists hold 1.
		if (randomNumber3 == randomNumber1 || randomNumber3 == randomNumber2) {
			randomNumber3 = random.nextInt(setNum) + 1;
		}
		number3.add(randomNumber3);
	}

	/**
	 * 随机2个号
	 * 
	 * @param number1
	 * @param number2
	 * @param setNum
	 */
	public static void twoRandom_74(List<Integer> number1,
			List<Integer> number2, int setNum) {
		Random random = new Random();
		number1.clear();
		number2.clear();

		int randomNumber1 = random.nextInt(setNum) + 1;
		number1.add(randomNumber1);

		// Same single-redraw rule as threeRandom_74, applied to one pair of values in 1..setNum.
		int randomNumber2 = random.nextInt(setNum) + 1;
		if (randomNumber2 == randomNumber1) {
			randomNumber2 = random.nextInt(setNum) + 1;
		}
		number2.add(randomNumber2);
	}

	/**
	 * 号码池随机一注 setNum 从1-setNum随机，number选几个
	 * 
	 * @param number1
	 * @param number
	 * @param setNum
	 */
	public static void Random(List<Integer> number1, int number, int setNum) {
		Random random = new Random();
		number1.clear();
		for (int i = 0; i < number; i++) {
			int redNum = random.nextInt(setNum) + 1;
			// On a duplicate, i-- cancels that loop step, so the loop ends only once number
			// distinct values are collected. number must not exceed setNum, or the loop cannot
			// end. Example: number 3 and setNum 5 give three distinct values from 1..5.
			if (number1.contains(redNum)) {
				i--;
			} else {
				number1.add(redNum);
			}
		}
	}

	/**
	 * 随机组三
	 * 
	 * @param mNumber
	 */
	public static void Z3Random(List<Integer> mNumber) {
		Random random = new Random();
		mNumber.clear();

		// The contains check skips repeats, so drawing continues until two distinct digits in 0..9
		// are held.
		while (mNumber.size() < 2) {
			int redNum = random.nextInt(10);
			if (!mNumber.contains(redNum)) {
				mNumber.add(redNum);
			}
		}
	}

	/**
	 * 随机组六
	 * 
	 * @param mNumber
	 */
	public static void Z6Random(List<Integer> mNumber) {
		Random random = new Random();
		mNumber.clear();

		// Same loop as Z3Random, but it stops at three distinct digits.
		while (mNumber.size() < 3) {
			int redNum = random.nextInt(10);
			if (!mNumber.contains(redNum)) {
				mNumber.add(redNum);
			}
		}
	}

	/**
	 * 五星随机组数，个位、十位、百位、千位、万位各随机一个号
	 * 
	 * @param gNumber
	 * @param sNumber
	 * @param bNumber
	 * @param qNumber
	 * @param wNumber
	 */
	public static void L5Random(List<Integer> gNumber, List<Integer> sNumber,
			List<Integer> bNumber, List<Integer> qNumber, List<Integer> wNumber) {
		Random random = new Random();
		gNumber.clear();
		sNumber.clear();
		bNumber.clear();
		qNumber.clear();
		wNumber.clear();

		// Each of the five position lists gets one independent digit 0..9, so repeats across
		// positions are allowed. The ones list is filled first and the ten-thousands list last.
		int randomNumber1 = random.nextInt(10);
		gNumber.add(randomNumber1);

		int randomNumber2 = random.nextInt(10);
		sNumber.add(randomNumber2);

		int randomNumber3 = random.nextInt(10);
		bNumber.add(randomNumber3);

		int randomNumber4 = random.nextInt(10);
		qNumber.add(randomNumber4);

		int randomNumber5 = random.nextInt(10);
		wNumber.add(randomNumber5);
	}

	/**
	 * 大乐透随机一注
	 * 
	 * @param redNumber
	 * @param blueNumber
	 */
	public static void DLTRandom(List<Integer> redNumber,
			List<Integer> blueNumber) {
		Random random = new Random();
		redNumber.clear();
		blueNumber.clear();

		// Five distinct reds from 1..35 come first, then two distinct blues from 1..12. The blues
		// are checked only against each other, so a blue may equal a red. The lists keep draw
		// order and are not sorted.
		while (redNumber.size() < 5) {
			int redNum = random.nextInt(35) + 1;
			if (!redNumber.contains(redNum)) {
				redNumber.add(redNum);
			}
		}
		while (blueNumber.size() < 2) {
			int redNum = random.nextInt(12) + 1;
			if (!blueNumber.contains(redNum)) {
				blueNumber.add(redNum);
			}
		}

	}

	/**
	 * 双色球随机一注
	 * 
	 * @param redNumber
	 * @param blueNumber
	 */
	public static void SSQRandom(List<Integer> redNumber,
			List<Integer> blueNumber) {
		Random random = new Random();
		redNumber.clear();
		blueNumber.clear();

		// Six distinct reds come from 1..33. The single blue from 1..16 needs no duplicate check.
		while (redNumber.size() < 6) {
			int redNum = random.nextInt(33) + 1;
			if (!redNumber.contains(redNum)) {
				redNumber.add(redNum);
			}
		}

		int redNum = random.nextInt(16) + 1;
		blueNumber.add(redNum);

	}

	/**
	 * 直选单复式 GeWei 号码个数 个位 ShiWei 号码个数 十位 BaiWei 号码个数 百位 Number
	 * 返回球数 注数
	 */

	public static int calcZXNum(List<Integer> mGeWei, List<Integer> mShiWei,
			List<Integer> mBaiWei) {// mGeWei为个位号码，mShiWei为十位号码，mBaiWei为百位号码。
		int GeNumber = mGeWei.size();
		int ShiNumber = mShiWei.size();
		int BaiNumber = mBaiWei.size();
		// A direct-pick bet takes one digit from each position, so the count is the product of the
		// list sizes. Example: 2 hundreds, 3 tens and 1 ones give 6, and any empty list gives 0.
		int Number = BaiNumber * ShiNumber * GeNumber;
		return Number;
	}

	/**
	 * 组6单复式 Number 号码个数 Number1 返回注数
	 */
	public static int calcZ6Num(int Number) {
		// Computes C(n,3) = n!/(3!(n-3)!). Example: 4 numbers give 24/(6*1) = 4. Fewer than three
		// numbers passes a negative value to factorial, which throws.
		int Number1 = (int) (factorial(Number) / (factorial(3L) * factorial(Number - 3)));
		return Number1;
	}

	/**
	 * 组3复式 Number 号码个数 Number1 返回注数
	 */
	public static int calcZ3Num(int Number) {
		// n!/(n-2)! simplifies to n*(n-1), the number of ordered pairs of distinct chosen numbers.
		// Example: 3 numbers give 6/1 = 6. Fewer than two throws.
		int Number1 = (int) (factorial(Number) / factorial(Number - 2));
		return Number1;
	}

	/**
	 * 计算排列5的注数，填写各个位数上的数字个数，计算机得出注数
	 */
	public static int calcPL5Num(List<Integer> mGeWei, List<Integer> mShiWei,
			List<Integer> mBaiWei, List<Integer> mQianWei, List<Integer> mWanWei) {
		int GeNumber = mGeWei.size();
		int ShiNumber = mShiWei.size();
		int BaiNumber = mBaiWei.size();
		int QianNumber = mQianWei.size();
		int WanNumber = mWanWei.size();
		// Same product rule as calcZXNum across five positions. Example: sizes 1, 1, 2, 1 and 3
		// give 6.
		int Number = GeNumber * ShiNumber * BaiNumber * QianNumber * WanNumber;
		return Number;
	}

	/**
	 * 计算大乐透的注数，填写各个位数上的数字个数，计算机得出注数
	 */
	public static long calcDLTNum(List<Integer> mRedBall, List<Integer> mBlueBall) {
		Double RedNum = (double) mRedBall.size();
		Double BlueNum = (double) mBlueBall.size();
		// Computes C(red,5) * C(blue,2) in doubles. Example: 6 reds and 3 blues give 6 * 3 = 18.
		// Fewer than 5 reds or 2 blues reaches factorial with a negative value and throws.
		Double Num1 = factorial(RedNum)
				/ (factorial((double) 5) * factorial(RedNum - 5));
		Double Num2 = factorial(BlueNum)
				/ (factorial((double) 2) * factorial(BlueNum - 2));
		// Logs both combination counts before they are multiplied.
		Log.w("BallUtil", " redC " + Num1 + " blueC " + Num2);

		long Number = (long) (Num1 * Num2);// 计算总注数
		return Number;
	}

	/**
	 * 计算双色球的注数，填写各个位数上的数字个数，计算机得出注数
	 */
	public static long calcSSQNum(List<Integer> mRedBall,
			List<Integer> mBlueBall) {
		Double RedNum = (double) mRedBall.size();
		Double BlueNum = (double) mBlueBall.size();
		// C(red,6) is multiplied by the blue count, since each blue joins every red combination.
		// Example: 7 reds and 2 blues give 7 * 2 = 14. Fewer than 6 reds throws.
		Double Num1 = factorial(RedNum)
				/ (factorial((double) 6) * factorial(RedNum - 6));

		long Number = (long) (Num1 * BlueNum);// 计算总注数
		return Number;
	}

	/**
	 * 计算阶乘--num的阶乘
	 */
	public static Double factorial(Double num) {
		// Recursion multiplies num by the factorial of num - 1 until it reaches 1 or 0, which
		// return 1. Any value below zero throws. Example: 3.0 gives 3 * 2 * 1 = 6.0.
		if (num > 1)
			return (num) * factorial(num - 1);
		else if ((num == 1) || (num == 0))
			return (double) 1;
		else
			throw new IllegalArgumentException("n > 0");// num小于0，抛出非法参数异常
	}

	/**
	 * Same recursion on long, used by calcZ6Num and calcZ3Num. Example: factorial(4) = 4 * 3 * 2 *
	 * 1 = 24.
	 */
	public static long factorial(long num) {
		if (num > 1)
			return (num) * factorial(num - 1);
		else if ((num == 1) || (num == 0))
			return 1;
		else
			throw new IllegalArgumentException("n > 0");// num小于0，抛出非法参数异常

	}

	/**
	 * 填写直选号码
	 * 
	 * @param mBaiWei
	 *            百位上选择的号码集合
	 * @param mShiWei
	 *            十位上选择的号码集合
	 * @param mGeWei
	 *            个位上选择的号码集合
	 * @return StringBuffer ballNumber
	 */
	public static String ZXBallNumber(List<Integer> mBaiWei,
			List<Integer> mShiWei, List<Integer> mGeWei) {
		StringBuffer ballNumber = new StringBuffer();
		// If any position is empty, the result is the empty string.
		if ((mGeWei.size() < 1) || (mShiWei.size() < 1) || (mBaiWei.size() < 1)) {
		} else {
			DecimalFormat df = new DecimalFormat("0");
			// Sorting reorders the caller's lists in place.
			Collections.sort(mGeWei);
			Collections.sort(mShiWei);
			Collections.sort(mBaiWei);
			// 将百位的彩球号码按从小到大的顺序输出------------begin
			StringBuffer zbBuffer = new StringBuffer();
			// Output order is hundreds, tens, ones, which is the reverse of calcZXNum's parameter
			// order.
			for (Integer num : mBaiWei) {
				zbBuffer.append(df.format(num)).append(",");
			}
			// Each number was followed by a comma, and this replace drops the last one. It needs a
			// non-empty list, which the size check above ensures.
			ballNumber.append(zbBuffer.replace(zbBuffer.length() - 1,
					zbBuffer.length(), ""));
			ballNumber.append(PLStyle);
			// 将百位的彩球号码按从小到大的顺序输出---------end

			// 将十位的彩球号码按从小到大的顺序输出------------begin
			StringBuffer szBuffer = new StringBuffer();
			for (Integer num : mShiWei) {
				szBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(szBuffer.replace(szBuffer.length() - 1,
					szBuffer.length(), ""));
			// Example: hundreds [1], tens [2,0] and ones [5] give "1" + PLStyle + "0,2" + PLStyle
			// + "5", with no separator after the last position.
			ballNumber.append(PLStyle);
			// 将十位的彩球号码按从小到大的顺序输出---------end

			// 将个位的彩球号码按从小到大的顺序输出------------begin
			StringBuffer gzBuffer = new StringBuffer();
			for (Integer num : mGeWei) {
				gzBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(gzBuffer.replace(gzBuffer.length() - 1,
					gzBuffer.length(), ""));
			// 将个位的彩球号码按从小到大的顺序输出---------end
		}
		return ballNumber.toString();
	}

	/**
	 * 填写组3或组6号码
	 * 
	 * @param mGeWei
	 *            选择的号码集合
	 * @return StringBuffer ballNumber
	 */

	public static String Z6BallNumber(List<Integer> mGeWei) {
		StringBuffer ballNumber = new StringBuffer();
		// Fewer than two numbers gives the empty string. Otherwise the list is sorted in place and
		// joined with commas, so [5,1,3] gives "1,3,5".
		if (mGeWei.size() < 2) {
		} else {
			DecimalFormat df = new DecimalFormat("0");
			Collections.sort(mGeWei);
			// 将彩球号码按从小到大的顺序输出------------begin
			StringBuffer zbBuffer = new StringBuffer();
			for (Integer num : mGeWei) {
				zbBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(zbBuffer.replace(zbBuffer.length() - 1,
					zbBuffer.length(), ""));
		}
		return ballNumber.toString();
	}

	public static String Z3BallNumber(List<Integer> mGeWei) {
		StringBuffer ballNumber = new StringBuffer();
		// Sorting happens before the size check, so even a short list is reordered. The output
		// matches Z6BallNumber, but is built with String.valueOf instead of DecimalFormat.
		Collections.sort(mGeWei);
		if (mGeWei.size() < 2) {
		} else {
			StringBuffer zbBuffer = new StringBuffer();
			for (Integer num : mGeWei) {
				zbBuffer.append(String.valueOf(num)).append(",");
			}
			ballNumber.append(zbBuffer.replace(zbBuffer.length() - 1,
					zbBuffer.length(), ""));
		}
		return ballNumber.toString();
	}

	/**
	 * 填写排列5
	 * 
	 * @param mGeWei
	 *            个位上选择的号码集合
	 * @param mShiWei
	 *            十位上选择的号码集合
	 * @param mBaiWei
	 *            百位上选择的号码集合
	 * @param mQianWei
	 *            千位上选择的号码集合
	 * @param mWanWei
	 *            万位上选择的号码集合
	 * @return StringBuffer ballNumber
	 */
	public static String PL5BallNumber(List<Integer> mGeWei,
			List<Integer> mShiWei, List<Integer> mBaiWei,
			List<Integer> mQianWei, List<Integer> mWanWei) {
		StringBuffer ballNumber = new StringBuffer();
		// The result is the empty string unless all five positions have numbers.
		if ((mGeWei.size() < 1) || (mShiWei.size() < 1) || (mBaiWei.size() < 1)
				|| (mQianWei.size() < 1) || (mWanWei.size() < 1)) {
		} else {
			DecimalFormat df = new DecimalFormat("0");
			Collections.sort(mGeWei);
			Collections.sort(mShiWei);
			Collections.sort(mBaiWei);
			Collections.sort(mQianWei);
			Collections.sort(mWanWei);
			// 将万位的彩球号码按从小到大的顺序输出
			StringBuffer wzBuffer = new StringBuffer();
			// Positions are printed from ten-thousands down to ones, opposite to the parameter
			// order. Every position but the last is followed by PLStyle.
			for (Integer num : mWanWei) {
				wzBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(wzBuffer.replace(wzBuffer.length() - 1,
					wzBuffer.length(), ""));
			ballNumber.append(PLStyle);

			// 将千位的彩球号码按从小到大的顺序输出
			StringBuffer qzBuffer = new StringBuffer();
			for (Integer num : mQianWei) {
				qzBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(qzBuffer.replace(qzBuffer.length() - 1,
					qzBuffer.length(), ""));
			ballNumber.append(PLStyle);

			// 将百位的彩球号码按从小到大的顺序输出---------begin
			StringBuffer zbBuffer = new StringBuffer();
			for (Integer num : mBaiWei) {
				zbBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(zbBuffer.replace(zbBuffer.length() - 1,
					zbBuffer.length(), ""));
			ballNumber.append(PLStyle);
			// 将百位的彩球号码按从小到大的顺序输出---------end

			// 将十位的彩球号码按从小到大的顺序输出---------begin
			StringBuffer szBuffer = new StringBuffer();
			for (Integer num : mShiWei) {
				szBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(szBuffer.replace(szBuffer.length() - 1,
					szBuffer.length(), ""));
			ballNumber.append(PLStyle);
			// 将十位的彩球号码按从小到大的顺序输出---------end

			// 将个位的彩球号码按从小到大的顺序输出---------begin
			StringBuffer gzBuffer = new StringBuffer();
			for (Integer num : mGeWei) {
				gzBuffer.append(df.format(num)).append(",");
			}
			ballNumber.append(gzBuffer.replace(gzBuffer.length() - 1,
					gzBuffer.length(), ""));
			// 将个位的彩球号码按从小到大的顺序输出---------end
		}
		return ballNumber.toString();
	}

	/**
	 * 填写除了排列3/5的其他红球号码
	 * 
	 * @param red
	 *            需要填写的号码集合
	 * @return StringBuffer redNumber
	 */
	public static String getRedNumber(List<Integer> red) {
		StringBuffer redNumber = new StringBuffer();
		if (red.size() < 1) {
		} else {
			// The "00" pattern pads to two digits, so 7 becomes "07".
			DecimalFormat df = new DecimalFormat("00");
			Collections.sort(red);
			// 将彩球号码按从小到大的顺序输出
			StringBuffer zbBuffer = new StringBuffer();
			for (Integer num : red) {
				zbBuffer.append(df.format(num)).append(",");
			}
			// The trailing comma is kept here, so [12,3] gives "03,12,". getBlueNumber removes its
			// last comma instead.
			redNumber.append(zbBuffer);
		}
		return redNumber.toString();
	}

	/**
	 * 填写除了排列3/5的其他蓝球号码
	 * 
	 * @param blue
	 *            需要填写的号码集合
	 * @return StringBuffer blueNumber
	 */
	public static String getBlueNumber(List<Integer> blue) {
		StringBuffer blueNumber = new StringBuffer();

		if (blue.size() < 1) {
		} else {
			DecimalFormat df = new DecimalFormat("00");
			Collections.sort(blue);
			// 将彩球号码按从小到大的顺序输出
			StringBuffer zsBuffer = new StringBuffer();
			for (Integer num : blue) {
				zsBuffer.append(df.format(num)).append(",");
			}
			// Example: [11,2] is sorted and gives "02,11".
			blueNumber.append(zsBuffer.replace(zsBuffer.length() - 1,
					zsBuffer.length(), ""));
		}
		return blueNumber.toString();

	}

	public static int checkType(int LotteryId) {
		// Known ids map to themselves, and every other id, including 0, is treated as PL3.
		switch (LotteryId) {
		case SSQ:
			return SSQ;
		case PL3:
			return PL3;
		case PL5:
			return PL5;
		case DLT:
			return DLT;
		default:
			return PL3;
		}
	}
}
