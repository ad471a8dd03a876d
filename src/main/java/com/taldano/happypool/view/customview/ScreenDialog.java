/*
 * Dialog that lets the user pick a subset of names from a grid of option views, with three radio
 * buttons for select all, invert and clear. setGameNameMap turns a map of name lists keyed "1" and
 * "0" into shortened, counted labels and matching selection values, hands them to the grid, and
 * selects everything when the grid has no selection. addListener wires the cancel and confirm
 * buttons, stores the lottery id that controls inversion, loads the data and shows the dialog. The
 * selection lives in the grid's selected list, which every method edits in place before asking the
 * grid to refresh.
 */
package com.taldano.happypool.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldano.happypool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenDialog extends Dialog {
    private final static String TAG = "ScreenDialog";
    private GridRadioGroup sprg;
    private MGridView game_mv;
    private Map<String, List<String>> gameNameMap;
    /**
     * selectTextList holds the selection values in label order, textList the displayed labels with
     * counts, uniteNameList the distinct 4-character prefixes of the "1" group, reused for
     * inversion. All are rebuilt by setGameNameMap and stay null until it gets a non-null map, so
     * the radio handlers need it to have run first.
     */
    private List<String> selectTextList, textList, uniteNameList;
    /**
     * Keeps the last non-empty selection copied by getSelectListName; emptying the grid does not
     * clear it.
     */
    List<String> saveList = new ArrayList<>();// copy一份筛选过的数据
    private List<View> cvList;
    private Context ctx;
    private CFiltrateOptionView mCFOptionView;
    public RadioButton r1, r2, r3;
    private List<String> resultList = new ArrayList<>();
    private int lotteryId;// 彩种id

    public ScreenDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.ctx = context;
        init();
    }

    public ScreenDialog(Context context, int theme) {
        super(context, theme);
        this.ctx = context;
        // Only this constructor stops outside touches from cancelling the dialog.
        this.setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        this.setContentView(R.layout.screendialog_layout);
        sprg = (GridRadioGroup) findViewById(R.id.sprg);
        r1 = (RadioButton) findViewById(R.id.r1);
        r2 = (RadioButton) findViewById(R.id.r2);
        r3 = (RadioButton) findViewById(R.id.r3);
        game_mv = (MGridView) findViewById(R.id.game_mv);
        // Each branch rewrites the grid's selected list in place, then the shared
        // notifyDataSetChanged at the end redraws the grid.
        sprg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.r1:// 全选
                        if (r1.isChecked()) {
                            game_mv.getSelectedBalls().clear();
                            game_mv.getSelectedBalls().addAll(selectTextList);
                        }
                        break;

                    case R.id.r2:// 反选
                        if (r2.isChecked()) {
                            // The inverse is computed only when lotteryId is 73; for any other id
                            // the selection becomes uniteNameList as setGameNameMap left it.
                            // Example: values [A, B, C] with [B] selected invert to [A, C].
                            switch (lotteryId) {
                                case 73:
                                    uniteNameList.clear();// 先清空上次的数据
                                    List<String> selected = game_mv
                                            .getSelectedBalls();
                                    if (selected.size() == 0) {// 如果没有选中任何项，则反选为全部选中
                                        uniteNameList.addAll(selectTextList);
                                    } else {
                                        uniteNameList.addAll(selectTextList);
                                        uniteNameList.removeAll(selected);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            game_mv.getSelectedBalls().clear();
                            game_mv.getSelectedBalls().addAll(uniteNameList);
                        }
                        break;
                    case R.id.r3:// 清空
                        game_mv.getSelectedBalls().clear();
                        break;
                }
                game_mv.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加监听器
     *
     * @param gamemap 选项名称数据，按 "1"、"0" 分组
     */
    public void addListener(Map<String, List<String>> gamemap, View.OnClickListener cancel_btn_Listener, View.OnClickListener affirm_btn_Listener, int lotteryId) {
        this.lotteryId = lotteryId;
        if (cancel_btn_Listener != null) {
            findViewById(R.id.cancel_btn).setOnClickListener(cancel_btn_Listener);
        }
        if (affirm_btn_Listener != null) {
            findViewById(R.id.affirm_btn).setOnClickListener(affirm_btn_Listener);
        }
        setGameNameMap(gamemap);
        // show is called last, so the dialog appears already holding the new data and default
        // selection.
        this.show();
    }

    /**
     * 获取选择的名称列表
     *
     * @return List<String>
     */
    public List<String> getSelectListName() {
        // Returns the grid's live list, not a copy; saveList is refreshed only when that list is
        // non-empty.
        if (game_mv.getSelectedBalls().size() > 0) {
            saveList.clear();
            saveList.addAll(game_mv.getSelectedBalls());
        }
        return game_mv.getSelectedBalls();
    }

    public List<String> getSaveList() {
        return saveList;
    }

    /**
     * 清除选择内容
     */
    public void clear() {
        if (game_mv != null) {
            game_mv.getSelectedBalls().clear();
        }
    }

    /**
     * 设置选中项
     *
     * @param chid 选中的RadioButton的ID
     * @param list 名称列表
     */
    public void setSelectById(List<String> list, int chid) {
        // Replaces the selection outright; a null or empty list leaves nothing selected.
        game_mv.getSelectedBalls().clear();
        if (list != null && list.size() > 0) {
            game_mv.getSelectedBalls().addAll(list);
        }
        sprg.setCurrentCheckedId(chid);
        game_mv.notifyDataSetChanged();
    }

    /**
     * 获取当前选中的RadioButton的ID
     *
     * @return 返回ID
     */
    public int getSpCheckid() {
        return sprg.getCheckedId();
    }

    /**
     * 设置新内容
     *
     * @param gamemap 选项名称数据，按 "1"、"0" 分组
     */
    public void setGameNameMap(Map<String, List<String>> gamemap) {
        this.gameNameMap = gamemap;
        int tempc = 0;
        if (gameNameMap != null) {
            List<String> tempTextList = new ArrayList<>();
            textList = new ArrayList<>();
            cvList = new ArrayList<>();
            selectTextList = new ArrayList<>();
            uniteNameList = new ArrayList<>();
            if (gameNameMap.containsKey("1") && gameNameMap.get("1").size() > 0) {
                tempTextList.addAll(gameNameMap.get("1"));
                // 截取前4个字符作为合并后的名称，去重保存
                for (String textStr : gameNameMap.get("1")) {
                    if (!TextUtils.isEmpty(textStr)) {
                        if (textStr.length() > 4) {
                            textStr = textStr.substring(0, 4);
                        }
                        if (!uniteNameList.contains(textStr)) {
                            uniteNameList.add(textStr);
                        }
                    }
                }
            }
            if (gameNameMap.containsKey("0") && gameNameMap.get("0").size() > 0) {
                tempTextList.addAll(gameNameMap.get("0"));
            }
            // For each name, tempc counts the names it starts with, itself included, so it is at
            // least 1 and every label gets a count. Example: "1" = [ABCDEF, ABCDXY], "0" = [AB]:
            // ABCDEF matches itself and AB, giving "ABCD[2]"; ABCDXY also gives "ABCD[2]" and is
            // dropped as a duplicate; AB gives "AB[1]".
            for (String text0 : tempTextList) {
                for (String text1 : tempTextList) {
                    // 统计text0以多少项为前缀
                    if (text0.startsWith(text1)) {
                        tempc++;
                    }
                }
                if (tempc > 0) {// 截取前4个字符并附上数量
                    if (text0.length() > 4) {
                        text0 = text0.substring(0, 4);
                    }
                    text0 = text0 + "[" + String.valueOf(tempc) + "]";
                }
                if (!textList.contains(text0)) {// 保证无重复项
                    textList.add(text0);
                }
                // Reset so the next name's count starts from zero.
                tempc = 0;
            }
            // Each label gets its own option view. Its selection value drops everything from the
            // first "[", so "ABCD[2]" is selected as "ABCD", and selectTextList stays
            // index-aligned with cvList.
            for (String text : textList) {
                mCFOptionView = new CFiltrateOptionView(ctx,
                        R.drawable.jc_table_item_deault);
                mCFOptionView.getTextView().setText(text);
                // 选中名称去掉数量部分
                if (text.contains("[")) {
                    text = text.substring(0, text.indexOf("["));
                }
                selectTextList.add(text);
                cvList.add(mCFOptionView);
            }
            game_mv.simpleInit(selectTextList, cvList);
            game_mv.setMaxNum(0);
            // 当数据集合为null，或者size为0，则重置RadioGroup组合中，选中项
            if (game_mv.getSelectedBalls() == null
                    || game_mv.getSelectedBalls().size() == 0) {
                defaultConfiguration();
            }
        }
    }

    /**
     * 默认配置：全部选中
     */
    public void defaultConfiguration() {
        // Marks select-all and selects every value; the selection is filled only once
        // setGameNameMap has built the lists.
        r1.setChecked(true);
        if (textList != null) {
            game_mv.getSelectedBalls().clear();
            game_mv.getSelectedBalls().addAll(selectTextList);
        }
        game_mv.notifyDataSetChanged();
    }
}
