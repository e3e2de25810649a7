/*
 * Covers the class list, item lists and stock-in and stock-out records as a user reaches them from
 * the main menu. Add and edit screens end the process after saving, so each test checks exits is
 * true, then reopens the list with start, passing the old list's intent where one exists, to read
 * what the database now holds. Row dialogs are reached by tapRow and one of their buttons. Each
 * test ends by multiplying a table's rows with multiplyRows and checking that a list opened afresh
 * shows the larger count.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class InventoryJobsTest extends AppTest {

    /** From the main menu, adds the class 工具 and opens its item list. */
    static DoodsList newClassItems(Type menu) {
        click(menu, R.id.button1);
        ClassList list = follow(menu, ClassList.class);
        click(list, R.id.button1);
        ClassAdd add = follow(list, ClassAdd.class);
        type(add, R.id.NameET, "工具");
        type(add, R.id.SequenceET, "1");
        // True proves the save path ran; a failed check shows a toast and returns false instead.
        assertTrue(exits(add, R.id.CountButton));
        // A fresh list is needed because the add screen ended the process rather than returning to
        // the old one.
        list = start(ClassList.class);
        tapRow(list, 1);
        // Button01 of the row dialog opens that class's item list.
        clickDialog(R.id.Button01);
        return follow(list, DoodsList.class);
    }

    /** Adds an item on the list's 添加物品 and returns the list opened anew. */
    static DoodsList addItem(DoodsList list, String name, String stock) {
        click(list, R.id.button1);
        DoodsAdd add = follow(list, DoodsAdd.class);
        type(add, R.id.NameET, name);
        type(add, R.id.UnitET, "把");
        type(add, R.id.StockET, stock);
        type(add, R.id.PurchasePriceET, "2");
        type(add, R.id.SellingPriceET, "3");
        type(add, R.id.SequenceET, "1");
        assertTrue(exits(add, R.id.CountButton));
        // Reusing the old list's intent keeps the reopened list on the same class.
        return start(DoodsList.class, list.getIntent());
    }

    @Test
    public void classesAreAddedListedBySequenceEditedAndOpenTheirItems() {
        Type menu = login("zhang", "pw");
        click(menu, R.id.button1);
        ClassList list = follow(menu, ClassList.class);
        assertEquals("请点击添加分类!", toast());
        click(list, R.id.button1);
        ClassAdd add = follow(list, ClassAdd.class);
        // With both fields empty only the name message appears, because the name is checked first.
        click(add, R.id.CountButton);
        assertEquals("请输入分类名称！", toast());
        type(add, R.id.NameET, "工具");
        click(add, R.id.CountButton);
        assertEquals("请输入排序编号！", toast());
        type(add, R.id.SequenceET, "1");
        assertTrue(exits(add, R.id.CountButton));
        list = start(ClassList.class);
        click(list, R.id.button1);
        add = follow(list, ClassAdd.class);
        type(add, R.id.NameET, "材料");
        type(add, R.id.SequenceET, "5");
        assertTrue(exits(add, R.id.CountButton));

        list = start(ClassList.class);
        // Three rows for two classes, with 材料 (sequence 5) ahead of 工具 (sequence 1) and the first
        // cell numbering the rows 1 and 2.
        assertEquals(3, rows(list));
        assertEquals("1|材料|5", row(list, 1));
        assertEquals("2|工具|1", row(list, 2));
        tapRow(list, 2);
        // Button02 of the row dialog opens the class editor filled from that row.
        clickDialog(R.id.Button02);
        ClassEdit edit = follow(list, ClassEdit.class);
        assertEquals("工具", text(edit, R.id.NameET));
        type(edit, R.id.NameET, "工具箱");
        type(edit, R.id.SequenceET, "9");
        assertTrue(exits(edit, R.id.CountButton));

        list = start(ClassList.class);
        // With its sequence raised to 9, 工具箱 moves ahead of 材料 (5) into row 1.
        assertEquals("1|工具箱|9", row(list, 1));
        tapRow(list, 1);
        clickDialog(R.id.Button01);
        DoodsList items = follow(list, DoodsList.class);
        assertEquals("添加物品", text(items, R.id.button1));
        assertEquals("请点击添加物品!", toast());

        multiplyRows("tb_Class", "Name,UpdateTime,Sequence,UserID");
        // After ten doublings of tb_Class the class list count grows from 3 to 2050.
        assertEquals(2050, rows(start(ClassList.class)));
    }

    @Test
    public void itemsAreCheckedAddedListedByStockAndEdited() {
        DoodsList items = newClassItems(login("zhang", "pw"));
        click(items, R.id.button1);
        DoodsAdd add = follow(items, DoodsAdd.class);
        int[] fields = {R.id.NameET, R.id.UnitET, R.id.StockET, R.id.PurchasePriceET, R.id.SellingPriceET, R.id.SequenceET};
        String[] values = {"锤子", "把", "12", "20", "30", "1"};
        String[] messages = {"请输入物品名称！", "请输入物品单位！", "请输入库存数量！", "请输入买入价格！", "请输入卖出价格！", "请输排序编号！"};
        // Each pass clicks with one more field filled, so the messages must appear in field order
        // and match the app's text exactly.
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.CountButton);
            assertEquals(messages[i], toast());
            type(add, fields[i], values[i]);
        }
        assertTrue(exits(add, R.id.CountButton));
        items = addItem(start(DoodsList.class, items.getIntent()), "钉子", "3");
        // 钉子 with stock 3 is in row 1 and 锤子 with stock 12 in row 2.
        assertEquals("1|钉子|3", row(items, 1));
        assertEquals("2|锤子|12", row(items, 2));

        Type menu = start(Type.class);
        // Button04 on the menu opens the list of items of every class, which hides the add button.
        click(menu, R.id.Button04);
        DoodsList all = follow(menu, DoodsList.class);
        assertEquals(3, rows(all));
        assertEquals(View.GONE, all.findViewById(R.id.button1).getVisibility());

        tapRow(items, 2);
        clickDialog(R.id.Button01);
        DoodsEdit edit = follow(items, DoodsEdit.class);
        // The editor is filled from the tapped row and its save button reads 保存修改.
        assertEquals("锤子|12|保存修改", text(edit, R.id.NameET) + "|" + text(edit, R.id.StockET) + "|" + text(edit, R.id.CountButton));
        type(edit, R.id.NameET, "大锤");
        type(edit, R.id.StockET, "1");
        assertTrue(exits(edit, R.id.CountButton));
        // With its stock lowered to 1, 大锤 now precedes 钉子 (3) in row 1.
        assertEquals("1|大锤|1", row(start(DoodsList.class, items.getIntent()), 1));

        multiplyRows("tb_Doods", "Name,Stock,UserID");
        // After ten doublings of tb_Doods the all-items list count grows from 3 to 2050.
        assertEquals(2050, rows(start(DoodsList.class)));
    }

    @Test
    public void stockInRaisesTheStockAndItsRecordsAreListedEditedAndDeleted() {
        // Starts with 锤子 at stock 2 and 钉子 at stock 0, so 锤子 is in row 2.
        DoodsList items = addItem(addItem(newClassItems(login("zhang", "pw")), "锤子", "2"), "钉子", "0");
        tapRow(items, 2);
        clickDialog(R.id.Button02);
        StorageAdd add = follow(items, StorageAdd.class);
        assertEquals("锤子|把", text(add, R.id.NameET) + "|" + text(add, R.id.UnitTV));
        // A fractional quantity is refused with the same message as an empty one.
        type(add, R.id.QuantityET, "0.5");
        click(add, R.id.CountButton);
        assertEquals("请输入物品入库数量！", toast());
        type(add, R.id.QuantityET, "5");
        click(add, R.id.CountButton);
        assertEquals("请输入进货价格！", toast());
        type(add, R.id.PriceET, "3");
        assertTrue(exits(add, R.id.CountButton));
        tapRow(items, 1);
        clickDialog(R.id.Button02);
        add = follow(items, StorageAdd.class);
        type(add, R.id.QuantityET, "1");
        type(add, R.id.PriceET, "1");
        assertTrue(exits(add, R.id.CountButton));

        items = start(DoodsList.class, items.getIntent());
        // Stock in raises each stock: 钉子 0 + 1 = 1 and 锤子 2 + 5 = 7.
        assertEquals("1|钉子|1", row(items, 1));
        assertEquals("2|锤子|7", row(items, 2));
        Type menu = start(Type.class);
        click(menu, R.id.Button01);
        // Button01 on the menu lists the stock-in records of every item: one for each item here.
        assertEquals(2, rows(follow(menu, StorageList.class)));

        tapRow(items, 2);
        // Button05 on an item row lists only that item's stock-in records.
        clickDialog(R.id.Button05);
        StorageList records = follow(items, StorageList.class);
        assertEquals(1, rows(records));
        assertTrue(row(records, 0).endsWith("锤子入库5把"));
        tapRow(records, 0);
        clickDialog(R.id.Button01);
        StorageEdit edit = follow(records, StorageEdit.class);
        // The editor shows the record's quantity 5 and price 3.
        assertEquals("5|3", text(edit, R.id.QuantityET) + "|" + text(edit, R.id.PriceET));
        type(edit, R.id.PriceET, "4");
        assertTrue(exits(edit, R.id.CountButton));
        records = start(StorageList.class, records.getIntent());
        tapRow(records, 0);
        clickDialog(R.id.Button01);
        assertEquals("4", text(follow(records, StorageEdit.class), R.id.PriceET));

        tapRow(records, 0);
        clickDialog(R.id.Button02);
        // Button02 deletes the record; the reopened list is empty and says so in a toast.
        assertEquals(0, rows(follow(records, StorageList.class)));
        assertEquals("暂时没有入库记录!", toast());

        multiplyRows("tb_Storage", "Name,UpdateTime,Quantity,Unit,UserID");
        // After the delete one record is left, and the full list shows 1026 rows after ten
        // doublings.
        assertEquals(1026, rows(start(StorageList.class)));
    }

    @Test
    public void stockOutBeyondTheStockIsRefusedElseItLowersTheStockAndIsListed() {
        // Starts with 锤子 at stock 10 and 钉子 at stock 4.
        DoodsList items = addItem(addItem(newClassItems(login("zhang", "pw")), "锤子", "10"), "钉子", "4");
        tapRow(items, 2);
        clickDialog(R.id.Button03);
        WithdrawAdd out = follow(items, WithdrawAdd.class);
        click(out, R.id.CountButton);
        assertEquals("请输入物品出库数量！", toast());
        type(out, R.id.QuantityET, "11");
        click(out, R.id.CountButton);
        assertEquals("请输入出货价格！", toast());
        type(out, R.id.PriceET, "5");
        // 11 exceeds the stock of 10, so the screen stays open and the toast shows the quantity as
        // the decimal 11.0.
        assertFalse(exits(out, R.id.CountButton));
        assertEquals("库存不足，库存少于11.0把", toast());
        type(out, R.id.QuantityET, "6");
        // 6 fits, leaving 10 - 6 = 4.
        assertTrue(exits(out, R.id.CountButton));
        tapRow(items, 1);
        clickDialog(R.id.Button03);
        out = follow(items, WithdrawAdd.class);
        type(out, R.id.QuantityET, "1");
        type(out, R.id.PriceET, "1");
        assertTrue(exits(out, R.id.CountButton));

        items = start(DoodsList.class, items.getIntent());
        // 钉子 4 - 1 = 3 and 锤子 10 - 6 = 4.
        assertEquals("1|钉子|3", row(items, 1));
        assertEquals("2|锤子|4", row(items, 2));
        Type menu = start(Type.class);
        click(menu, R.id.Button02);
        assertEquals(2, rows(follow(menu, WithdrawList.class)));

        tapRow(items, 2);
        // Button04 on an item row lists only that item's stock-out records.
        clickDialog(R.id.Button04);
        WithdrawList records = follow(items, WithdrawList.class);
        assertEquals(1, rows(records));
        assertTrue(row(records, 0).endsWith("锤子出库6把"));
        tapRow(records, 0);
        clickDialog(R.id.Button01);
        WithdrawEdit edit = follow(records, WithdrawEdit.class);
        assertEquals("6", text(edit, R.id.QuantityET));
        // Only the place field is changed; reopening the record shows the stored value.
        type(edit, R.id.PlaceET, "二号仓库");
        assertTrue(exits(edit, R.id.CountButton));
        records = start(WithdrawList.class, records.getIntent());
        tapRow(records, 0);
        clickDialog(R.id.Button01);
        assertEquals("二号仓库", text(follow(records, WithdrawEdit.class), R.id.PlaceET));

        tapRow(records, 0);
        clickDialog(R.id.Button02);
        assertEquals(0, rows(follow(records, WithdrawList.class)));
        assertEquals("暂时没有出库记录!", toast());

        multiplyRows("tb_Withdraw", "Name,UpdateTime,Quantity,Unit,UserID");
        // One stock-out record is left after the delete, and the full list shows 1026 rows after
        // ten doublings.
        assertEquals(1026, rows(start(WithdrawList.class)));
    }
}
