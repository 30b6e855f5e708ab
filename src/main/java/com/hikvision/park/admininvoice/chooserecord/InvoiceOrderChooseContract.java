package com.hikvision.park.admininvoice.chooserecord;

/**
 * 开票订单选择
 */
interface InvoiceOrderChooseContract  {


}
