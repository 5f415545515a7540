/*
 * Single-method callback that receives the MultiAccountsModel.Account of a removed item.
 */
package com.bravomex.person.setting;

import com.bravomex.person.setting.data.MultiAccountsModel;

public interface OnItemRemoveListener {
  public void onItemRemove(MultiAccountsModel.Account account);
}
