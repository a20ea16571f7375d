/*
 * Declares image recognition calls that each take an image URL string and return a typed DTO per
 * document kind, or an untyped Object for general recognition.
 */
package org.talvefen.modules.app.service;

import org.talvefen.modules.app.dto.BusinessLicenseDTO;
import org.talvefen.modules.app.dto.DriverDTO;
import org.talvefen.modules.app.dto.DrivingDTO;
import org.talvefen.modules.app.dto.IdentityCardDTO;

public interface IOcrService {
    IdentityCardDTO recognizeIdcard(String imgUrl);
    BusinessLicenseDTO RecognizeBusinessLicense(String imgUrl);
    DriverDTO RecognizeDrivingLicense(String imgUrl);
    DrivingDTO RecognizeVehicleLicense(String imgUrl);
    Object RecognizeGeneral(String imgUrl);
}
