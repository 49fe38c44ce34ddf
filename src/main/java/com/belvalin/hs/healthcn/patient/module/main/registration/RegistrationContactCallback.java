package com.belvalin.hs.healthcn.patient.module.main.registration;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.photo.LoadingPage;
import com.belvalin.hs.healthcn.patient.entity.ContactVO;

class RegistrationContactCallback extends LoadingPage<ContactVO> {
    final RegistrationContactActivity activity;

    RegistrationContactCallback(RegistrationContactActivity activity, BaseActivity parent, int type) {
        super(parent, type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactVO contactVO) {
        super.onSuccess(contactVO);
        // The delete action reads isDefault and refuses when it is 1; fillForm sets the checkbox to
        // match.
        activity.isDefault = contactVO.getIsDefault();
        activity.fillForm(contactVO);
    }

}
