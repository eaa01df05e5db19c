/*
 * Shows the current user's registration status for a named section, together with a QR code.
 * newInstance stores the atcode and section names, and onActivityCreated reads them and fills the
 * views. A non-anonymous user sees name, position, company, email and a QR image of a per-atcode
 * stored phone number or of the user id. A missing or anonymous user sees the "not registered"
 * text, with the form data and the info line hidden.
 */
package com.ralvirix.generica.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;

public class RegistroUsuarioFragment extends Fragment {
    View view;
    String mSectionName;
    String mActcodeName;
    /**
     * Both names are read back in onActivityCreated. The section name is uppercased there, so it
     * must not be null.
     */
    public static RegistroUsuarioFragment newInstance(String atcodeName, String sectionName) {

        RegistroUsuarioFragment fragment = new RegistroUsuarioFragment();
        Bundle args = new Bundle();

        args.putString("atcode", atcodeName);
        args.putString("sectionName", sectionName);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registro_usuario, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read in onActivityCreated, which runs after onCreateView, so the view is already
        // inflated.
        mSectionName = getArguments().getString("sectionName");
        mActcodeName = getArguments().getString("atcode");

        initAnLoadViews();

    }

    private void initAnLoadViews() {
        final TextView tvEstadoRegistro = (TextView) view.findViewById(R.id.text_estado_registro);
        final TextView tvEmpresa = (TextView) view.findViewById(R.id.tvEmpresa);
        final TextView tvCargo = (TextView) view.findViewById(R.id.tvCargo);
        final TextView tvCorreo = (TextView) view.findViewById(R.id.tvCorreo);
        final TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        final ImageView imageView = (ImageView) view.findViewById(R.id.ivQR);

        TextView tvInfoUsuarioRegistro = (TextView) view.findViewById(R.id.tvInfoUsuarioRegistro);
        // The info string resource is formatted with the section name in upper case.
        String info = String.format(getActivity().getString(R.string.info_registro_usuario), mSectionName.toUpperCase());
        tvInfoUsuarioRegistro.setText(info);
        TextView tvRegistroLink = (TextView) view.findViewById(R.id.tv_registro);
        // LinkMovementMethod makes links inside this text respond to taps.
        tvRegistroLink.setMovementMethod(LinkMovementMethod.getInstance());

        UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());
        if (userData != null && !userData.anonymous) {
            tvUserName.setText(userData.name);
            tvCargo.setText(userData.position);
            tvEmpresa.setText(userData.company);
            tvCorreo.setText(userData.email);

            // The phone number stored per atcode name is the content encoded into the QR image.
            // Nothing stores one yet, so the user's id stands in for it until then.
            String celphone = Utilities.loadStringFromSharedPrefs(getActivity(), mActcodeName, "celphone");
            if (celphone == null) {
                celphone = userData.id;
            }

            Bitmap bitmap = null;
            try {
                // encodeAsBitmap may return null, in which case setImageBitmap clears the image.
                bitmap = encodeAsBitmap(celphone);
                imageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // On a WriterException the layout's image is left in place.
                e.printStackTrace();
            }


        } else {
            view.findViewById(R.id.registro_form_data).setVisibility(View.GONE);
            tvEstadoRegistro.setText(getString(R.string.no_registrado));
            tvInfoUsuarioRegistro.setVisibility(View.GONE);
        }
    }





    /**
     * Opaque ARGB colors for set and unset modules, and the requested QR size in pixels.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    public static final int WIDTH = 400;
    public static final int HEIGHT = 400;
    /**
     * Encodes the string as a QR matrix of about 400×400. Content ZXing rejects with
     * IllegalArgumentException, such as an empty string, yields null instead of a bitmap.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, WIDTH, HEIGHT, null);
        }
        catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
            }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row: with w = 400, module (5, 2) lands at index 2 × 400 + 5
            // = 805.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so consecutive rows of the array map onto consecutive
        // bitmap rows.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
